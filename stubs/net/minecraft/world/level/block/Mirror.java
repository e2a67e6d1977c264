// Stand-in for Minecraft 1.21.11 (see README): LEFT_RIGHT flips north and south, FRONT_BACK east and
// west; each flip is a half turn of a direction on that axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Rotation getRotation(Direction direction) {
        boolean flipped = this == LEFT_RIGHT && (direction == Direction.NORTH || direction == Direction.SOUTH)
                || this == FRONT_BACK && (direction == Direction.EAST || direction == Direction.WEST);
        return flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
