// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.nbt;

import java.util.Set;

import net.kyori.adventure.nbt.CompoundBinaryTag;

public class CompoundTag {
    private final CompoundBinaryTag tag;

    CompoundTag(CompoundBinaryTag tag) { this.tag = tag; }

    public int m_128451_(String key) { return tag.getInt(key); } // getInt: any number tag, 0 when absent

    public CompoundTag m_128469_(String key) { return new CompoundTag(tag.getCompound(key)); } // getCompound

    public Set<String> m_128431_() { return tag.keySet(); } // getAllKeys

    public byte[] m_128463_(String key) { return tag.getByteArray(key); } // getByteArray

    public int[] m_128465_(String key) { return tag.getIntArray(key); } // getIntArray

    public boolean m_128441_(String key) { return tag.get(key) != null; } // contains
}
