/*
 * Reads a schematic file as an NBT compound and builds SchematicData from it. load validates
 * Width, Height and Length, turns each Palette entry's text into a block state through
 * BlockStateHelper, then walks BlockData as VarInt palette ids with readVarInt, turning each
 * entry's running index into x, y and z and keeping the block unless it is air or structure void.
 * Bad sizes, palette ids or data lengths end in IOException.
 */
package com.melnetia.schematic;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class SchematicLoader {
    private static final int MAX_BLOCKS = 5_000_000;

    private SchematicLoader() {
    }

    public static SchematicData load(Path path) throws IOException {
        String name = path.getFileName().toString();

        CompoundTag tag;
        try (InputStream in = Files.newInputStream(path)) {
            tag = NbtIo.m_128939_(in);
        }

        int width = tag.m_128451_("Width");
        int height = tag.m_128451_("Height");
        int length = tag.m_128451_("Length");

        if (width <= 0 || height <= 0 || length <= 0) {
            throw new IOException("Invalid schematic dimensions: " + width + "x" + height + "x" + length);
        }

        // The product is taken as long so that, say, 2000 cubed (eight billion) cannot overflow
        // int and slip under the limit.
        if ((long) width * height * length > MAX_BLOCKS) {
            throw new IOException("Schematic too large: " + width + "x" + height + "x" + length + " exceeds limit of " + MAX_BLOCKS + " blocks");
        }

        CompoundTag paletteTag = tag.m_128469_("Palette");
        Map<String, Integer> palette = new HashMap<>();
        for (String key : paletteTag.m_128431_()) {
            palette.put(key, paletteTag.m_128451_(key));
        }

        byte[] blockData = tag.m_128463_("BlockData");

        int[] offset = tag.m_128465_("Offset");
        // Each missing Offset component defaults to 0; a two-element array gives oz 0.
        int ox = tag.m_128441_("Offset") && offset.length > 0 ? offset[0] : 0;
        int oy = tag.m_128441_("Offset") && offset.length > 1 ? offset[1] : 0;
        int oz = tag.m_128441_("Offset") && offset.length > 2 ? offset[2] : 0;

        List<SchematicBlock> blocks = new ArrayList<>();
        Map<Integer, BlockState> stateById = new HashMap<>();
        for (Map.Entry<String, Integer> entry : palette.entrySet()) {
            stateById.put(entry.getValue(), BlockStateHelper.parse(entry.getKey()));
        }

        int[] pos = {0};
        int index = 0;

        // Block data is a sequence of VarInt palette ids ordered by x, then z, then y; air and structure voids are skipped
        while (pos[0] < blockData.length) {
            int paletteId = readVarInt(blockData, pos);
            if (paletteId < 0 || paletteId >= palette.size()) {
                throw new IOException("Invalid palette index: " + paletteId);
            }
            BlockState state = stateById.get(paletteId);
            // An id in range but not in the palette gives null and is skipped like air.
            if (state != null && !state.m_60795_() && state.m_60734_() != Blocks.f_50454_) {
                // Width 4, length 3: index 17 gives x 1, z 1, y 1.
                int x = index % width;
                int z = (index / width) % length;
                int y = index / (width * length);
                blocks.add(new SchematicBlock(x, y, z, state));
            }
            // Skipped entries still count, so later positions stay aligned.
            index++;
            // Exactly width times height times length entries pass; fewer are accepted and leave
            // the remaining cells empty.
            if (index > (long) width * height * length) {
                throw new IOException("BlockData exceeds schematic volume");
            }
        }

        return new SchematicData(name, width, height, length, ox, oy, oz, blocks);
    }

    // Reads a VarInt starting at offset[0] and advances offset[0] past it
    private static int readVarInt(byte[] data, int[] offset) throws IOException {
        int result = 0;
        int numRead = 0;
        while (true) {
            if (offset[0] >= data.length) {
                throw new IOException("BlockData truncated");
            }
            byte b = data[offset[0]++];
            // The low seven bits of each byte come first and a set high bit means more follow:
            // bytes 0xAC 0x02 give 44 + 2 * 128 = 300.
            result |= (b & 0x7F) << (7 * numRead);
            if ((b & 0x80) == 0) {
                break;
            }
            numRead++;
            if (numRead > 5) {
                throw new IOException("VarInt too big");
            }
        }
        return result;
    }
}
