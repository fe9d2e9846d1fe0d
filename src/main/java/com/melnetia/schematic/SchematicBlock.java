/*
 * One kept block of a schematic: its local position and state.
 */
package com.melnetia.schematic;

import net.minecraft.world.level.block.state.BlockState;

public record SchematicBlock(int x, int y, int z, BlockState state) {
}
