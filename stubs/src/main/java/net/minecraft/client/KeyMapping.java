// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client;

public class KeyMapping {
    public final int key;
    private int clicks;

    public KeyMapping(String name, int keyCode, String category) { this.key = keyCode; }

    /** The host's key press. */
    public void press() { clicks++; }

    public boolean m_90859_() { // consumeClick: true once for each press
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
