// Stand-in for Minecraft 1.21.11 (see README): numbered int values that a menu syncs.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
