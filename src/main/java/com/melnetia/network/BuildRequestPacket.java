package com.melnetia.network;

import com.melnetia.build.StructureBuilder;
import com.melnetia.schematic.BlockStateHelper;
import com.melnetia.schematic.SchematicBlock;
import com.melnetia.schematic.SchematicData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: the schematic with its unrotated local blocks and where and how to build it.
 * The server builds the SchematicData made from the decoded fields.
 */
public class BuildRequestPacket {
    private final SchematicData data;
    private final int x, y, z;
    private final int rotation;
    private final boolean clearArea;
    private final boolean snapToGround;

    public BuildRequestPacket(String name, int width, int height, int length,
                              int offsetX, int offsetY, int offsetZ, int x, int y, int z, int rotation,
                              boolean clearArea, boolean snapToGround, List<SchematicBlock> blocks) {
        this.data = new SchematicData(name, width, height, length, offsetX, offsetY, offsetZ, blocks);
        this.x = x;
        this.y = y;
        this.z = z;
        this.rotation = rotation;
        this.clearArea = clearArea;
        this.snapToGround = snapToGround;
    }

    public static void encode(BuildRequestPacket msg, FriendlyByteBuf buf) {
        SchematicData data = msg.data;
        buf.m_130070_(data.getName());
        for (int v : new int[]{data.getWidth(), data.getHeight(), data.getLength(),
                data.getOffsetX(), data.getOffsetY(), data.getOffsetZ(), msg.x, msg.y, msg.z, msg.rotation}) {
            buf.writeInt(v);
        }
        buf.writeBoolean(msg.clearArea);
        buf.writeBoolean(msg.snapToGround);
        buf.writeInt(data.getBlockCount());
        // Each block travels as its local position and its state in the form BlockStateHelper.parse reads.
        for (SchematicBlock b : data.getBlocks()) {
            buf.writeInt(b.x());
            buf.writeInt(b.y());
            buf.writeInt(b.z());
            buf.m_130070_(BlockStateHelper.serialize(b.state()));
        }
    }

    public static BuildRequestPacket decode(FriendlyByteBuf buf) {
        String name = buf.m_130277_();
        int[] v = new int[10];
        for (int i = 0; i < v.length; i++) {
            v[i] = buf.readInt();
        }
        boolean clearArea = buf.readBoolean();
        boolean snapToGround = buf.readBoolean();
        int count = buf.readInt();
        List<SchematicBlock> blocks = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Arguments are evaluated left to right, so x, y, z and the state are read in order.
            blocks.add(new SchematicBlock(buf.readInt(), buf.readInt(), buf.readInt(),
                    BlockStateHelper.parse(buf.m_130277_())));
        }
        return new BuildRequestPacket(name, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                clearArea, snapToGround, blocks);
    }

    public static void handle(BuildRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            StructureBuilder.startBuild(player.m_284548_(), msg.data, new BlockPos(msg.x, msg.y, msg.z),
                    msg.rotation, msg.clearArea, msg.snapToGround, player);
        });
        ctx.get().setPacketHandled(true);
    }
}
