// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;

    public Checkbox(int x, int y, int width, int height, Component message, boolean selected, boolean showLabel) {
        super(x, y, width, height, message);
        this.selected = selected;
    }

    public void m_5691_() { selected = !selected; } // onPress

    public boolean m_93840_() { return selected; } // selected

    @Override
    protected void m_5716_(double mouseX, double mouseY) { m_5691_(); } // onClick

    @Override
    protected String state() { return selected ? " [x]" : " [ ]"; }
}
