// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Keeps each vertex, transformed by its matrix. */
public class BufferBuilder implements VertexConsumer {
    final List<Vector3f> vertices = new ArrayList<>();

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices.clear(); } // begin

    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) { // vertex
        vertices.add(matrix.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) { return this; } // color

    @Override
    public void m_5752_() { } // endVertex
}
