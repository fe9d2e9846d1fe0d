// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Writes what is drawn as text lines for the host to print; fills and lines draw nothing. */
public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { } // fill

    public void m_280656_(int x1, int x2, int y, int color) { } // hLine

    public void m_280315_(int x, int y1, int y2, int color) { } // vLine

    public int m_280488_(Font font, String text, int x, int y, int color) { return m_280056_(font, text, x, y, color, true); } // drawString

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { // drawString
        lines.add("text \"" + text.replaceAll("§.", "") + "\" at " + x + "," + y);
        return x;
    }

    public void m_280137_(Font font, String text, int x, int y, int color) { m_280488_(font, text, x, y, color); } // drawCenteredString
}
