package com.melnetia.gui;

import com.melnetia.schematic.SchematicBlock;
import com.melnetia.schematic.SchematicData;

import java.util.ArrayList;
import java.util.List;

/**
 * What the wireframe preview draws: the placement position, the schematic offsets, the rotated
 * blocks and the least and greatest local coordinates over them.
 */
public final class PreviewManager {
    private static boolean visible = false;
    // Empty until the first update, since callers check isEmpty rather than null.
    private static List<SchematicBlock> blocks = new ArrayList<>();
    private static int x, y, z;
    private static int offsetX, offsetY, offsetZ;
    private static int minX, minY, minZ;
    private static int maxX, maxY, maxZ;

    private PreviewManager() {}

    public static void setVisible(boolean v) {
        visible = v;
    }

    public static boolean isVisible() {
        return visible;
    }

    public static void update(SchematicData data, int rotation, int px, int py, int pz) {
        x = px;
        y = py;
        z = pz;
        offsetX = data.getOffsetX();
        offsetY = data.getOffsetY();
        offsetZ = data.getOffsetZ();
        blocks = data.applyRotation(rotation);

        minX = minY = minZ = Integer.MAX_VALUE;
        maxX = maxY = maxZ = Integer.MIN_VALUE;
        for (SchematicBlock b : blocks) {
            minX = Math.min(minX, b.x());
            minY = Math.min(minY, b.y());
            minZ = Math.min(minZ, b.z());
            maxX = Math.max(maxX, b.x());
            maxY = Math.max(maxY, b.y());
            maxZ = Math.max(maxZ, b.z());
        }
    }

    public static List<SchematicBlock> getBlocks() {
        return blocks;
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static int getZ() {
        return z;
    }

    public static int getOffsetX() {
        return offsetX;
    }

    public static int getOffsetY() {
        return offsetY;
    }

    public static int getOffsetZ() {
        return offsetZ;
    }

    public static int getMinX() {
        return minX;
    }

    public static int getMinY() {
        return minY;
    }

    public static int getMinZ() {
        return minZ;
    }

    public static int getMaxX() {
        return maxX;
    }

    public static int getMaxY() {
        return maxY;
    }

    public static int getMaxZ() {
        return maxZ;
    }
}
