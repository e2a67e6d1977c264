// Stand-in for Minecraft 1.21.11 (see README): an axis-aligned box.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    @Override
    public String toString() {
        return "(" + minX + " " + minY + " " + minZ + " to " + maxX + " " + maxY + " " + maxZ + ")";
    }
}
