// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    public int f_96543_; // width
    public int f_96544_; // height
    protected Font f_96547_; // font
    protected final List<Renderable> f_169369_ = new ArrayList<>(); // renderables
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { }

    public final void m_6575_(Minecraft minecraft, int width, int height) { // init
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = new Font();
        f_169369_.clear();
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() { } // init

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { // addRenderableWidget
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    /** The listener that took the last click: typing goes there. */
    public GuiEventListener getFocused() { return focused; }

    public void m_280273_(GuiGraphics graphics) { } // renderBackground

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        for (Renderable renderable : f_169369_) renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** The first widget that takes the click takes the focus too. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; } // mouseScrolled

    public boolean m_7043_() { return true; } // isPauseScreen

    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); } // onClose
}
