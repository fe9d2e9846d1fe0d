// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;

import net.kyori.adventure.nbt.BinaryTagIO;

public class NbtIo {
    /** Reads gzipped NBT through adventure-nbt. */
    public static CompoundTag m_128939_(InputStream in) throws IOException { // readCompressed
        return new CompoundTag(BinaryTagIO.reader().read(in, BinaryTagIO.Compression.GZIP));
    }
}
