// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    public boolean f_93623_ = true; // active
    private final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_93666_(Component message) { this.message = message; } // setMessage

    protected void m_5716_(double mouseX, double mouseY) { } // onClick

    /** An active widget under the point takes a left click. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (!f_93623_ || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    /** The widget's own state as the host prints it. */
    protected String state() { return ""; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        Class<?> kind = getClass();
        while (kind.isAnonymousClass()) kind = kind.getSuperclass();
        graphics.lines.add(kind.getSimpleName() + " \"" + message.getString() + "\" at " + x + "," + y + " " + width + "x" + height
                + state() + (f_93623_ ? "" : " inactive"));
    }
}
