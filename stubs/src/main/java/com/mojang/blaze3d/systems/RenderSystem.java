// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/** GPU state: nothing to do here. */
public class RenderSystem {
    public static void disableDepthTest() { }

    public static void enableDepthTest() { }

    public static void enableBlend() { }

    public static void disableBlend() { }

    public static void defaultBlendFunc() { }

    public static void disableCull() { }

    public static void enableCull() { }

    public static void setShader(Supplier<ShaderInstance> shader) { }

    public static void lineWidth(float width) { }
}
