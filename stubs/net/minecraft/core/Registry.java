// Stand-in for Minecraft 1.21.11 (see README): here only the type that a registry key names.
package net.minecraft.core;

public interface Registry<T> {
}
