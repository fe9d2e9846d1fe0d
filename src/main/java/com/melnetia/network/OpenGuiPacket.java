package com.melnetia.network;

import com.melnetia.gui.PlacementScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client, carrying nothing: opens the placement screen, as the B key does.
 */
public class OpenGuiPacket {

    public static void encode(OpenGuiPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenGuiPacket decode(FriendlyByteBuf buf) {
        return new OpenGuiPacket();
    }

    public static void handle(OpenGuiPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> Minecraft.m_91087_().m_91152_(new PlacementScreen()));
        ctx.get().setPacketHandled(true);
    }
}
