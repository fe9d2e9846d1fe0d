// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_130940_(ChatFormatting format) { return this; } // withStyle: colours are not shown here

    @Override
    public String getString() { return text; }
}
