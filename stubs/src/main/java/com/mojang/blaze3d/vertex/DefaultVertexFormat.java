// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat(); // POSITION_COLOR
}
