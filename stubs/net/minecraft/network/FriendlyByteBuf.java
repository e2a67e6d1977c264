// Stand-in for Minecraft 1.21.11 (see README): the extra data sent with an opened menu.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final Deque<Integer> values = new ArrayDeque<>();

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        values.add(pos.x());
        values.add(pos.y());
        values.add(pos.z());
        return this;
    }

    public BlockPos readBlockPos() {
        return new BlockPos(values.remove(), values.remove(), values.remove());
    }
}
