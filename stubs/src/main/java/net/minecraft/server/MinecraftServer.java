// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;

/** The integrated server, with its one player. */
public class MinecraftServer {
    public ServerPlayer player;

    public boolean m_130010_() { return true; } // isRunning: true while the host runs
}
