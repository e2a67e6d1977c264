// Stand-in for Minecraft 1.21.11 (see README): where a server menu sends its changed data values.
package net.minecraft.world.inventory;

public interface ContainerSynchronizer {
    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
