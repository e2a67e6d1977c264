// Stand-in for Minecraft 1.21.11 (see README): named values kept in memory. The game wraps a tag in
// TagValueOutput and TagValueInput; here it is its own ValueOutput and ValueInput.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class CompoundTag implements ValueOutput, ValueInput {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void store(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Optional<Integer> getInt(String key) {
        return read(key, Integer.class);
    }

    @Override
    public <T> Optional<T> read(String key, Class<T> type) {
        return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
