// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer m_85950_(float red, float green, float blue, float alpha); // color

    void m_5752_(); // endVertex
}
