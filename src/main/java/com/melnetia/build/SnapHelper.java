/*
 * Computes how far a schematic should move vertically so its lowest layer rests on solid ground.
 * For each x/z column the schematic uses, it scans down from just below the lowest layer to the
 * first block passing both state checks, then takes the highest such block over all columns. The
 * result is never positive, because every scan starts below the base.
 */
package com.melnetia.build;

import com.melnetia.schematic.SchematicBlock;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class SnapHelper {

    private SnapHelper() {}

    public static int computeSnapShift(
            Level level,
            BlockPos origin,
            int offsetX,
            int offsetY,
            int offsetZ,
            List<SchematicBlock> rotated
    ) {
        if (rotated.isEmpty()) {
            return 0;
        }

        Set<Long> columns = new HashSet<>();
        int bottomLocal = Integer.MAX_VALUE;
        for (SchematicBlock b : rotated) {
            // Packs x into the high 32 bits and z into the low 32 bits; the mask keeps a negative
            // z from filling the high bits. Example: x 2 and z -1 give (2<<32)|0xFFFFFFFF, and
            // casting the low half back to int returns -1.
            columns.add(((long) b.x() << 32) | (b.z() & 0xFFFFFFFFL));
            bottomLocal = Math.min(bottomLocal, b.y());
        }

        // This is the world y of the schematic's lowest layer before any shift.
        int baseY = origin.m_123342_() + offsetY + bottomLocal;
        int highest = Integer.MIN_VALUE;
        int minY = level.m_141937_();

        for (long col : columns) {
            int cx = (int) (col >> 32);
            int cz = (int) (col & 0xFFFFFFFFL);
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            pos.m_122178_(origin.m_123341_() + offsetX + cx, baseY - 1, origin.m_123343_() + offsetZ + cz);

            while (pos.m_123342_() >= minY) {
                BlockState state = level.m_8055_(pos);
                if (!state.m_60795_() && state.m_60838_(level, pos)) {
                    highest = Math.max(highest, pos.m_123342_());
                    break;
                }
                pos.m_122173_(Direction.DOWN);
            }
        }

        // No column found qualifying ground above minY, so the build is not moved.
        if (highest == Integer.MIN_VALUE) {
            return 0;
        }

        // Example: baseY 70 and highest ground 64 give (64+1)-70 = -5, lowering the build so its
        // bottom sits at 65.
        return (highest + 1) - baseY;
    }
}
