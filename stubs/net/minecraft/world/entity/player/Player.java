// Stand-in for Minecraft 1.21.11 and NeoForge 21.11 (see README): a player with an inventory, who
// opens menus on the server; the open-menu data that the game sends to the client is kept here.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    private static final double BLOCK_INTERACTION_RANGE = 4.5;
    private static final double EYE_HEIGHT = 1.62;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    public OpenScreen sentOpenScreen;
    private int containerCounter;

    /** What the server sends when it opens a menu: the client builds its menu and screen from it. */
    public record OpenScreen(int containerId, MenuType<?> menuType, Component title, FriendlyByteBuf data) {
    }

    public Player(Level level) {
        super(level, 0, 0, 0);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        if (level().isClientSide())
            return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null)
            return OptionalInt.empty();
        containerMenu = menu;
        sentOpenScreen = new OpenScreen(containerCounter, menu.getType(), provider.getDisplayName(),
                new FriendlyByteBuf().writeBlockPos(pos));
        return OptionalInt.of(containerCounter);
    }

    /** True when the block's box lies within reach of the eyes, plus the buffer. */
    public boolean canInteractWithBlock(BlockPos pos, double buffer) {
        Vec3 eye = new Vec3(position().x(), position().y() + EYE_HEIGHT, position().z());
        double dx = eye.x() - Math.max(pos.x(), Math.min(eye.x(), pos.x() + 1));
        double dy = eye.y() - Math.max(pos.y(), Math.min(eye.y(), pos.y() + 1));
        double dz = eye.z() - Math.max(pos.z(), Math.min(eye.z(), pos.z() + 1));
        double reach = BLOCK_INTERACTION_RANGE + buffer;
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }
}
