// Stand-in for Minecraft 1.21.11 (see README): the vanilla items that the mod, its example and its tests name.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * These items are plain objects held in fields and are never entered into a registry, unlike
     * Minecraft's items.
     */
    public static final Item GLASS_BOTTLE = new Item(properties("glass_bottle"));
    public static final Item EXPERIENCE_BOTTLE = new Item(properties("experience_bottle"));
    public static final Item COAL = new Item(properties("coal"));
    public static final Item BUCKET = new Item(properties("bucket").stacksTo(16));
    public static final Item LAVA_BUCKET = new Item(properties("lava_bucket").stacksTo(1).craftRemainder(BUCKET));
    public static final Item COBBLESTONE = blockItem("cobblestone", Blocks.COBBLESTONE);
    public static final Item CHEST = blockItem("chest", Blocks.CHEST);

    private Items() {
    }

    private static Item.Properties properties(String name) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name)));
    }

    private static Item blockItem(String name, Block block) {
        return new BlockItem(block, properties(name));
    }
}
