// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;

    public ServerPlayer(UUID uuid, BlockPos position, ServerLevel level) {
        super(uuid, position);
        this.level = level;
    }

    public ServerLevel m_284548_() { return level; } // serverLevel
}
