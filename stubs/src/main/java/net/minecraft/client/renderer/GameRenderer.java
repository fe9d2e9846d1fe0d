// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();

    public static ShaderInstance m_172811_() { return POSITION_COLOR; } // getPositionColorShader
}
