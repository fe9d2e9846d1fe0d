// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; } // mouseClicked
}
