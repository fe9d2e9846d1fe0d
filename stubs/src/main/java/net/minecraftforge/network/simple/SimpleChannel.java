// Stand-in of Forge 47 for running SBuilder here, not the real class.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** A send writes the message's index and bytes, reads them back and runs the handler on the other side. */
public class SimpleChannel {
    /**
     * Unlike Forge, which sends the bytes over a connection and handles them later on the
     * receiving side, this stub decodes and runs the handler within the send call, on the caller's
     * thread.
     */
    private final Map<Integer, IndexedMessageCodec.MessageHandler<?>> handlers = new HashMap<>();

    public <M> IndexedMessageCodec.MessageHandler<M> registerMessage(int index, Class<M> messageType,
            BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        IndexedMessageCodec.MessageHandler<M> handler =
                new IndexedMessageCodec.MessageHandler<>(index, messageType, encoder, decoder, messageConsumer);
        handlers.put(index, handler);
        return handler;
    }

    /** To the integrated server, from its player. */
    public <M> void sendToServer(M message) { deliver(message, Minecraft.m_91087_().server.player); }

    /** To the host's client. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) { deliver(message, null); }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        IndexedMessageCodec.MessageHandler<M> out = (IndexedMessageCodec.MessageHandler<M>) handlers.values().stream()
                .filter(h -> h.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index());
        out.encoder().accept(message, buf);
        IndexedMessageCodec.MessageHandler<M> in = (IndexedMessageCodec.MessageHandler<M>) handlers.get((int) buf.readByte());
        M received = in.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler().accept(received, () -> context);
    }
}
