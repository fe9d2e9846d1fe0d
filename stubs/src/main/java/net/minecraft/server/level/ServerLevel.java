// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, Map<BlockPos, BlockState> blocks) {
        super(blocks);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; } // getServer
}
