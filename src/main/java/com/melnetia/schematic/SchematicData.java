/*
 * Holds a loaded schematic's size, offset and block list, and makes copies of the blocks turned
 * about the vertical axis. applyRotation remaps each block's x and z within the width by length
 * footprint and rotates its state, and rotatedDimensions gives the footprint the result fits, so
 * callers pass both the same angle. Angles other than 90, 180 and 270 leave positions and states
 * as they are.
 */
package com.melnetia.schematic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Rotation;

public class SchematicData {
    private final String name;
    private final int width;
    private final int height;
    private final int length;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;
    private final List<SchematicBlock> blocks;

    public SchematicData(String name, int width, int height, int length,
                         int offsetX, int offsetY, int offsetZ, List<SchematicBlock> blocks) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.length = length;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        // The list is kept as given, so getBlocks hands out this same list and changes made to it
        // show here.
        this.blocks = blocks;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLength() {
        return length;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetZ() {
        return offsetZ;
    }

    public List<SchematicBlock> getBlocks() {
        return blocks;
    }

    public int getBlockCount() {
        return blocks.size();
    }

    public ArrayList<SchematicBlock> applyRotation(int rotationDegrees) {
        if (rotationDegrees == 0) {
            return new ArrayList<>(blocks);
        }

        Rotation mcRotation;

        // 90 uses the counterclockwise rotation and 270 the clockwise one for block states.
        switch (rotationDegrees) {
            case 90 -> mcRotation = Rotation.COUNTERCLOCKWISE_90;
            case 180 -> mcRotation = Rotation.CLOCKWISE_180;
            case 270 -> mcRotation = Rotation.CLOCKWISE_90;
            default -> mcRotation = Rotation.NONE;
        }

        ArrayList<SchematicBlock> rotated = new ArrayList<>(blocks.size());
        for (SchematicBlock sb : blocks) {
            int nx, nz;
            switch (rotationDegrees) {
                case 90 -> {
                    // With width 4 and length 3, a block at x 1, z 2 moves to x 2, z 2; new x runs
                    // over the old length and new z over the old width.
                    nx = sb.z();
                    nz = width - 1 - sb.x();
                }
                case 180 -> {
                    // Same sizes: x 1, z 2 becomes x 2, z 0.
                    nx = width - 1 - sb.x();
                    nz = length - 1 - sb.z();
                }
                case 270 -> {
                    // Same sizes: x 1, z 2 becomes x 0, z 1.
                    nx = length - 1 - sb.z();
                    nz = sb.x();
                }
                default -> {
                    nx = sb.x();
                    nz = sb.z();
                }
            }
            rotated.add(new SchematicBlock(nx, sb.y(), nz, sb.state().m_60717_(mcRotation)));
        }
        return rotated;
    }

    public ArrayList<SchematicBlock> toLocalList() {
        return new ArrayList<>(blocks);
    }

    // Returns {width, height, length} after rotation
    public int[] rotatedDimensions(int rotationDegrees) {
        int newWidth = width;
        int newLength = length;
        // Example: 4 by 5 by 3 at 90 degrees gives {3, 5, 4}.
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            newWidth = length;
            newLength = width;
        }
        return new int[]{newWidth, height, newLength};
    }
}
