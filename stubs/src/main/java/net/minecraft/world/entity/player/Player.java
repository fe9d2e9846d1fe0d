// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class Player {
    private final UUID uuid;
    public BlockPos position;

    public Player(UUID uuid, BlockPos position) {
        this.uuid = uuid;
        this.position = position;
    }

    public UUID m_20148_() { return uuid; } // getUUID

    public BlockPos m_20183_() { return position; } // blockPosition

    /** The text reaches the client's chat, which the host prints without its colour codes. */
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        System.out.println("[chat] " + message.getString().replaceAll("§.", ""));
    }
}
