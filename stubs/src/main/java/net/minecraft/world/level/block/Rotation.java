// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.world.level.block;

/** In clockwise quarter turns: the ordinal is the number of turns. */
public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90
}
