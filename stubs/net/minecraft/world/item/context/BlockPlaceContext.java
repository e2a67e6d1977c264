// Stand-in for Minecraft 1.21.11 (see README): who places a block, and so which way it faces.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class BlockPlaceContext {
    private final Player player;

    public BlockPlaceContext(Player player) {
        this.player = player;
    }

    public Direction getHorizontalDirection() {
        return player.getDirection();
    }
}
