// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); } // literal
}
