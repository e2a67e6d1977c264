// Stand-in for Minecraft 1.21.11 (see README): where a block entity loads its named values from.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
    Optional<Integer> getInt(String key);

    <T> Optional<T> read(String key, Class<T> type);
}
