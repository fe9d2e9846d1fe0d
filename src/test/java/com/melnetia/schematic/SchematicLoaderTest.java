package com.melnetia.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.melnetia.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import org.junit.jupiter.api.Test;

class SchematicLoaderTest {
    private static final List<String> PALETTE = List.of("minecraft:air", "minecraft:structure_void", "minecraft:glass");

    private static SchematicData load(CompoundBinaryTag.Builder tag) throws IOException {
        return SchematicLoader.load(Game.write(Files.createTempDirectory("schem").resolve("t.schem"), tag));
    }

    private static String blocks(SchematicData data) {
        List<String> out = new ArrayList<>();
        for (SchematicBlock b : data.getBlocks()) {
            out.add(b.x() + "," + b.y() + "," + b.z() + " " + BlockStateHelper.serialize(b.state()));
        }
        return String.join(" | ", out);
    }

    @Test
    void readsBlocksInXzyOrderSkippingAirAndStructureVoids() throws IOException {
        // index = x + z * width + y * width * length, width 2 and length 3: index 9 is x 1, z 1, y 1.
        SchematicData data = load(Game.tag(2, 2, 3, PALETTE, 2, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0));
        assertEquals("0,0,0 minecraft:glass | 1,1,1 minecraft:glass", blocks(data));
        assertEquals(2, data.getBlockCount());
    }

    @Test
    void decodesVarIntPaletteIndexes() throws IOException {
        List<String> palette = new ArrayList<>();
        for (int i = 0; i < 300; i++) palette.add("minecraft:stone[n=" + i + "]");
        palette.set(129, "minecraft:glass");
        palette.set(299, "minecraft:dirt");
        SchematicData data = load(Game.tag(2, 1, 1, palette, 129, 299));
        assertEquals("0,0,0 minecraft:glass | 1,0,0 minecraft:dirt", blocks(data));
    }

    @Test
    void offsetDefaultsEachMissingPartToZero() throws IOException {
        SchematicData none = load(Game.tag(1, 1, 1, PALETTE, 2));
        assertEquals(List.of(0, 0, 0), List.of(none.getOffsetX(), none.getOffsetY(), none.getOffsetZ()));
        SchematicData full = load(Game.tag(1, 1, 1, PALETTE, 2).put("Offset", IntArrayBinaryTag.intArrayBinaryTag(1, -2, 3)));
        assertEquals(List.of(1, -2, 3), List.of(full.getOffsetX(), full.getOffsetY(), full.getOffsetZ()));
        SchematicData part = load(Game.tag(1, 1, 1, PALETTE, 2).put("Offset", IntArrayBinaryTag.intArrayBinaryTag(4)));
        assertEquals(List.of(4, 0, 0), List.of(part.getOffsetX(), part.getOffsetY(), part.getOffsetZ()));
    }

    @Test
    void rejectsBadFiles() {
        assertEquals("Invalid schematic dimensions: 2x0x1",
                assertThrows(IOException.class, () -> load(Game.tag(2, 0, 1, PALETTE))).getMessage());
        assertEquals("Schematic too large: 200x200x126 exceeds limit of 5000000 blocks",
                assertThrows(IOException.class, () -> load(Game.tag(200, 200, 126, PALETTE))).getMessage());
        assertEquals("Invalid palette index: 3",
                assertThrows(IOException.class, () -> load(Game.tag(2, 1, 1, PALETTE, 2, 3))).getMessage());
        assertEquals("BlockData exceeds schematic volume",
                assertThrows(IOException.class, () -> load(Game.tag(2, 1, 1, PALETTE, 2, 2, 2))).getMessage());
        assertEquals("BlockData truncated", assertThrows(IOException.class,
                () -> load(Game.tag(2, 1, 1, PALETTE).putByteArray("BlockData", new byte[] {(byte) 0x82}))).getMessage());
    }
}
