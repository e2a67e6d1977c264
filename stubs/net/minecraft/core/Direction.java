// Stand-in for Minecraft 1.21.11 (see README): the six directions; yaw 0 looks south, 90 west,
// 180 north and 270 east.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Locale;

/**
 * DOWN and UP give -90 here, as indexOf returns -1; the game gives 270 for both.
 */
public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    private static final Direction[] BY_YAW = { SOUTH, WEST, NORTH, EAST };

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get clockwise direction of " + this);
        };
    }

    public static Direction fromYRot(double yRot) {
        return BY_YAW[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
    }

    public float toYRot() {
        return Arrays.asList(BY_YAW).indexOf(this) * 90f;
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
