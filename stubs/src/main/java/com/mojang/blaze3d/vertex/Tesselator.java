// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    /** Every vertex handed to the host since it last cleared this, in the pose's coordinates. */
    public static final List<Vector3f> DRAWN = new ArrayList<>();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() { return INSTANCE; } // getInstance

    public BufferBuilder m_85915_() { return builder; } // getBuilder

    public void m_85914_() { // end
        DRAWN.addAll(builder.vertices);
        builder.vertices.clear();
    }
}
