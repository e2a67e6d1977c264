// Stand-in for Minecraft 1.21.11 (see README): the vanilla blocks that the stand-in and the tests name.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    public static final Block COBBLESTONE = new Block(BlockBehaviour.Properties.of());
    public static final Block CHEST = new ChestBlock(BlockBehaviour.Properties.of());

    private Blocks() {
    }
}
