// Stand-in for Minecraft 1.21.11 (see README): the server's level.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(long seed) {
        super(false, seed);
    }
}
