// Stand-in for Minecraft 1.21.11 (see README): here only the type of an argument the mod leaves null.
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
}
