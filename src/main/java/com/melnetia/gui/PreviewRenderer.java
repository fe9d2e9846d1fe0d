/*
 * Draws the placement preview as wireframe lines in the world. It acts only at the
 * after-translucent-blocks stage, and only when PreviewManager reports visible and has blocks. It
 * shifts the pose by the negative camera position, then outlines a sampled subset of blocks plus
 * one bounding box. Finally it resets depth test, culling, blending and line width, and pops the
 * pose.
 */
package com.melnetia.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.melnetia.schematic.SchematicBlock;

import java.util.List;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

public final class PreviewRenderer {

    /**
     * Cap on the per-block boxes drawn each frame; the bounding box comes on top of this.
     */
    private static final int MAX_WIREFRAMES = 1500;

    private PreviewRenderer() {}

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (!PreviewManager.isVisible()) return;
        List<SchematicBlock> blocks = PreviewManager.getBlocks();
        if (blocks.isEmpty()) return;

        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        // The pose is pushed and shifted by the negative camera position so the world block
        // coordinates below land relative to the camera; the matching pop is the last step.
        poseStack.m_85836_();
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
        Matrix4f mat = poseStack.m_85850_().m_252922_();

        // With depth testing off, the lines show through terrain and other blocks.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.lineWidth(1.5f);

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder bb = tess.m_85915_();
        // DEBUG_LINES pairs vertices into separate segments, so edge emits exactly two vertices
        // per call.
        bb.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);

        // Block coordinates are relative to this origin, which is the preview position plus the
        // schematic offset.
        int ox = PreviewManager.getX() + PreviewManager.getOffsetX();
        int oy = PreviewManager.getY() + PreviewManager.getOffsetY();
        int oz = PreviewManager.getZ() + PreviewManager.getOffsetZ();

        // Skip blocks evenly so that at most MAX_WIREFRAMES boxes are drawn
        int n = blocks.size();
        // With 4000 blocks the step is (4000 + 1499) / 1500 = 3, drawing entries 0, 3, ..., 3999,
        // which is 1334 boxes; 1500 or fewer blocks give a step of 1.
        int step = Math.max(1, (n + MAX_WIREFRAMES - 1) / MAX_WIREFRAMES);
        for (int i = 0; i < n; i += step) {
            SchematicBlock b = blocks.get(i);
            lineBox(bb, mat, ox + b.x(), oy + b.y(), oz + b.z(),
                ox + b.x() + 1, oy + b.y() + 1, oz + b.z() + 1,
                0.25f, 0.90f, 1.0f, 0.4f);
        }

        // One box around the whole extent; adding 1 to the maxima makes it enclose the full cell
        // of the last block.
        lineBox(bb, mat, ox + PreviewManager.getMinX(), oy + PreviewManager.getMinY(), oz + PreviewManager.getMinZ(),
            ox + PreviewManager.getMaxX() + 1, oy + PreviewManager.getMaxY() + 1, oz + PreviewManager.getMaxZ() + 1,
            1.0f, 1.0f, 1.0f, 0.9f);

        tess.m_85914_();

        // State is set to fixed values (line width 1, depth test and culling on, blending off),
        // then the pose is popped to match the earlier push.
        RenderSystem.lineWidth(1.0f);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * Emits the 12 edges of an axis-aligned box (four at y1, four at y2 and four verticals), 24
     * vertices in all.
     */
    private static void lineBox(BufferBuilder bb, Matrix4f m,
                                 int x1, int y1, int z1, int x2, int y2, int z2,
                                 float r, float g, float b, float a) {
        edge(bb, m, x1, y1, z1, x2, y1, z1, r, g, b, a);
        edge(bb, m, x2, y1, z1, x2, y1, z2, r, g, b, a);
        edge(bb, m, x2, y1, z2, x1, y1, z2, r, g, b, a);
        edge(bb, m, x1, y1, z2, x1, y1, z1, r, g, b, a);
        edge(bb, m, x1, y2, z1, x2, y2, z1, r, g, b, a);
        edge(bb, m, x2, y2, z1, x2, y2, z2, r, g, b, a);
        edge(bb, m, x2, y2, z2, x1, y2, z2, r, g, b, a);
        edge(bb, m, x1, y2, z2, x1, y2, z1, r, g, b, a);
        edge(bb, m, x1, y1, z1, x1, y2, z1, r, g, b, a);
        edge(bb, m, x2, y1, z1, x2, y2, z1, r, g, b, a);
        edge(bb, m, x2, y1, z2, x2, y2, z2, r, g, b, a);
        edge(bb, m, x1, y1, z2, x1, y2, z2, r, g, b, a);
    }

    /**
     * The int corners widen to float; both ends get the same colour and go through the same
     * matrix.
     */
    private static void edge(BufferBuilder bb, Matrix4f m,
                              float x1, float y1, float z1,
                              float x2, float y2, float z2,
                              float r, float g, float b, float a) {
        bb.m_252986_(m, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
        bb.m_252986_(m, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
    }
}
