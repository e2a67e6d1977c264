// Stand-in for Minecraft 1.21.11 (see README): where a block entity saves its named values.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putInt(String key, int value);

    void store(String key, Object value);
}
