// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** A command's source: the player who ran it, or none (the server itself). */
public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void m_81352_(Component message) { // sendFailure
        player.m_5661_(Component.m_237113_("§c" + message.getString()), false);
    }
}
