// Stand-in for Minecraft 1.21.11 (see README): builds shapes from boxes; joining keeps the boxes of
// both, which is what BooleanOp.OR means for them, so two shapes can be compared box by box.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape empty() {
        return new VoxelShape(List.of());
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
        if (op != BooleanOp.OR)
            throw new UnsupportedOperationException("The stand-in joins shapes with OR only");
        List<AABB> boxes = new ArrayList<>(first.boxes());
        boxes.addAll(second.boxes());
        return new VoxelShape(List.copyOf(boxes));
    }
}
