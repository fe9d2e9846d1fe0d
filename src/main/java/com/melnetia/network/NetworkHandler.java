/*
 * Creates one Forge channel and registers two packet types on it with their encode, decode and
 * handle functions; init has to run on both sides before either packet is sent.
 */
package com.melnetia.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("sbuilder", "main"),
        () -> PROTOCOL_VERSION,
        version -> PROTOCOL_VERSION.equals(version),
        version -> PROTOCOL_VERSION.equals(version)
    );

    private NetworkHandler() {
    }

    public static void init() {
        // Ids follow call order, so reordering these registrations changes each packet's id.
        int id = 0;
        CHANNEL.registerMessage(id++, BuildRequestPacket.class,
            BuildRequestPacket::encode, BuildRequestPacket::decode, BuildRequestPacket::handle);
        CHANNEL.registerMessage(id++, OpenGuiPacket.class,
            OpenGuiPacket::encode, OpenGuiPacket::decode, OpenGuiPacket::handle);
    }
}
