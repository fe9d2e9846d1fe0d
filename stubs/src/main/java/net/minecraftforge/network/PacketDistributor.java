// Stand-in of Forge 47 for running SBuilder here, not the real class.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /** The host has one client, so every target is that player's client. */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(); }

    public static class PacketTarget {
    }
}
