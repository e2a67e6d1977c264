// Stand-in for Minecraft 1.21.11 (see README): the outcome of using a block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
