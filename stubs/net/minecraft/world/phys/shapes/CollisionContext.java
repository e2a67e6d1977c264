// Stand-in for Minecraft 1.21.11 (see README): who asks for a shape; the stand-in asks for no one.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
