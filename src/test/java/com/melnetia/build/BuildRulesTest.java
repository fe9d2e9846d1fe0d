package com.melnetia.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetia.schematic.BlockStateHelper;
import com.melnetia.schematic.SchematicBlock;
import com.melnetia.schematic.SchematicData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** BuildJob, SnapHelper, StructureBuilder and RestoreJob on a world of their own. */
class BuildRulesTest {
    private final ServerLevel level = new ServerLevel(new MinecraftServer(), new HashMap<>());
    private final List<String> chat = new ArrayList<>();
    private final ServerPlayer player = new ServerPlayer(UUID.randomUUID(), new BlockPos(0, -60, 0), level) {
        @Override
        public void m_5661_(Component message, boolean actionBar) {
            chat.add(message.getString().replaceAll("§.", ""));
        }
    };

    private void set(int x, int y, int z, String id) {
        level.m_46597_(new BlockPos(x, y, z), BlockStateHelper.parse(id));
    }

    private String at(int x, int y, int z) {
        return BlockStateHelper.serialize(level.m_8055_(new BlockPos(x, y, z)));
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) StructureBuilder.onServerTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** A schematic filled with stone: width by height by length. */
    private static SchematicData stone(int width, int height, int length) {
        List<SchematicBlock> blocks = new ArrayList<>();
        for (int i = 0; i < width * height * length; i++) {
            blocks.add(new SchematicBlock(i % width, i / (width * length), i / width % length,
                    BlockStateHelper.parse("minecraft:stone")));
        }
        return new SchematicData("stone", width, height, length, 0, 0, 0, blocks);
    }

    private void build(SchematicData data, int x, boolean clearArea) {
        StructureBuilder.startBuild(level, data, new BlockPos(x, -60, 0), 0, clearArea, false, player);
    }

    @Test
    void clearAreaKeepsTheSchematicAndSweepsVegetationUpToTheFirstOtherBlock() {
        SchematicData data = new SchematicData("one", 2, 2, 1, 0, 0, 0,
                List.of(new SchematicBlock(0, 0, 0, BlockStateHelper.parse("minecraft:glass"))));
        set(0, -60, 0, "minecraft:dirt");
        set(1, -59, 0, "minecraft:dirt");
        set(0, -58, 0, "minecraft:grass");
        set(0, -57, 0, "minecraft:vine");
        set(0, -56, 0, "minecraft:oak_leaves");
        set(0, -55, 0, "minecraft:oak_log[axis=y]");
        set(0, -54, 0, "minecraft:oak_planks");
        set(0, -53, 0, "minecraft:grass");
        set(1, -58, 0, "minecraft:dirt");
        set(1, -57, 0, "minecraft:grass");
        build(data, 0, true);
        ticks(3);
        assertEquals("minecraft:glass", at(0, -60, 0));
        assertEquals("minecraft:air", at(1, -59, 0));
        for (int y = -58; y <= -55; y++) assertEquals("minecraft:air", at(0, y, 0));
        assertEquals("minecraft:oak_planks", at(0, -54, 0));
        assertEquals("minecraft:grass", at(0, -53, 0));
        assertEquals("minecraft:grass", at(1, -57, 0));
    }

    @Test
    void progressIsReportedAtEachGainOfTenPoints() {
        build(stone(30, 10, 10), 100, false);
        ticks(10);
        assertEquals(List.of("Building... 10%", "Building... 20%", "Building... 30%", "Building... 40%", "Building... 50%",
                "Building... 60%", "Building... 70%", "Building... 80%", "Building... 90%", "Building... 100%"),
                chat.stream().filter(m -> m.startsWith("Building")).toList());
    }

    @Test
    void snapShiftPutsTheLowestLayerOnTheHighestFullGround() {
        List<SchematicBlock> blocks = stone(2, 2, 1).getBlocks();
        BlockPos origin = new BlockPos(300, -50, 0);
        assertEquals(-10, SnapHelper.computeSnapShift(level, origin, 0, 0, 0, blocks));
        set(301, -56, 0, "minecraft:dirt");
        set(300, -53, 0, "minecraft:grass");
        assertEquals(-5, SnapHelper.computeSnapShift(level, origin, 0, 0, 0, blocks));
        assertEquals(-5, SnapHelper.computeSnapShift(level, origin.m_7918_(0, 2, 0), 0, -2, 0, blocks));
    }

    @Test
    void aNewBuildReplacesTheRunningOneAndTheUndo() {
        build(stone(30, 10, 10), 400, false);
        ticks(1);
        build(stone(1, 1, 1), 500, false);
        assertTrue(chat.contains("Build cancelled"));
        ticks(3);
        assertEquals("minecraft:air", at(429, -51, 9));
        assertTrue(StructureBuilder.undoBuild(player));
        ticks(1);
        assertEquals("minecraft:air", at(500, -60, 0));
        assertEquals("minecraft:stone", at(400, -60, 0));
        assertTrue(chat.contains("Undo complete. 1 block(s) restored."));
    }

    @Test
    void loggingOutDropsTheRestoreAndTheBuild() {
        build(stone(30, 10, 10), 600, false);
        ticks(10);
        assertTrue(StructureBuilder.undoBuild(player));
        ticks(1);
        StructureBuilder.onPlayerLoggedOut(new PlayerEvent.PlayerLoggedOutEvent(player));
        ticks(10);
        assertEquals("minecraft:air", at(600, -60, 0));
        assertEquals("minecraft:stone", at(629, -51, 9));
        assertFalse(StructureBuilder.undoBuild(player));

        build(stone(30, 10, 10), 700, false);
        ticks(1);
        StructureBuilder.onPlayerLoggedOut(new PlayerEvent.PlayerLoggedOutEvent(player));
        ticks(10);
        assertEquals("minecraft:air", at(729, -51, 9));
        assertFalse(StructureBuilder.cancelBuild(player));
    }
}
