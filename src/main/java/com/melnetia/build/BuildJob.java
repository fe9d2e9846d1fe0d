/*
 * Places a schematic into a server level in bounded slices, one slice per server tick. Each tick
 * places up to 300 schematic blocks. When clearing is on, it then sets box cells the schematic
 * does not occupy to the Blocks.f_50016_ state, 4096 per tick, and afterwards sweeps each column
 * above the box for vegetation. Every write goes through place, which records the prior state in
 * the shared undo map before changing the level. tick reports progress in 10-point steps and
 * returns true once the job is finished or no longer running.
 */
package com.melnetia.build;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BuildJob {

    public enum State { RUNNING, COMPLETED, CANCELLED }

    /**
     * This is the most schematic entries the placement loop handles in one tick.
     */
    private static final int BLOCKS_PER_TICK = 300;
    /**
     * Per-tick budget for clearing; the column sweep spends from the same budget, one unit per
     * cell checked or column ended.
     */
    private static final int CLEAR_CELLS_PER_TICK = 4096;
    // How far above the box top each column is swept for vegetation once the
    // box itself has been cleared.
    private static final int OVER_CLEAR_LIMIT = 96;

    private final ServerLevel level;
    private final BlockPos origin;
    private final ServerPlayer owner;

    // Parallel arrays: blockStates.get(i) goes at (xs[i], ys[i], zs[i]).
    private final List<BlockState> blockStates;
    private final int[] xs;
    private final int[] ys;
    private final int[] zs;

    private final int totalBlocks;
    /**
     * Shared with StructureBuilder's UndoSnapshot: it maps each position to the state it held
     * before this job wrote there. Only writes that actually change the block add an entry.
     */
    private final Map<BlockPos, BlockState> undoLog;
    private final boolean clearArea;
    private final int areaWidth;
    private final int areaHeight;
    private final int areaLength;
    // Local coordinates of every block that belongs to the schematic. When the
    // area is cleared, these cells are skipped so the clear never deletes a
    // block the schematic itself placed.
    private final Set<BlockPos> occupied;
    /**
     * This is width*height*length; it is zero when clearing is off, which skips the clear phases.
     */
    private final int areaVolume;
    private final long totalColumns;
    private final long totalOps;

    private long placedBlocks = 0;

    /**
     * processedCells feeds the progress figure; cellCursor is the next flattened box cell to
     * clear.
     */
    private long processedCells = 0;
    private long cellCursor = 0;

    // The over-clear walks the footprint one column at a time. columnCursor is
    // the flattened column index, overY the local y currently being checked.
    private long columnCursor = 0;
    /**
     * Starts at areaHeight, the first local y above the box, and is reset there for each new
     * column.
     */
    private int overY;

    /**
     * Holds the last percentage sent; it advances only in steps of at least 10.
     */
    private int lastPercent = 0;

    private State state = State.RUNNING;

    public BuildJob(
            ServerLevel level,
            BlockPos origin,
            int offsetX,
            int offsetY,
            int offsetZ,
            ServerPlayer owner,
            List<BlockState> blockStates,
            int[] xs,
            int[] ys,
            int[] zs,
            Map<BlockPos, BlockState> undoLog,
            boolean clearArea,
            int areaWidth,
            int areaHeight,
            int areaLength,
            Set<BlockPos> occupied
    ) {
        this.level = level;
        // The schematic offsets are folded into origin here, so every later target adds only local
        // coordinates.
        this.origin = origin.m_7918_(offsetX, offsetY, offsetZ);
        this.owner = owner;
        this.blockStates = blockStates;
        this.xs = xs;
        this.ys = ys;
        this.zs = zs;
        this.undoLog = undoLog;
        this.totalBlocks = blockStates.size();
        this.clearArea = clearArea;
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        this.areaLength = areaLength;
        this.occupied = occupied;
        // Example: a 3x5x4 box (width, height, length) gives areaVolume 60 and totalColumns 12.
        this.areaVolume = clearArea ? areaWidth * areaHeight * areaLength : 0;
        this.totalColumns = clearArea ? (long) areaWidth * areaLength : 0L;
        this.overY = areaHeight;
        // totalOps counts schematic blocks plus every cell of the box when it
        // is cleared; the column sweep is not included in the progress.
        this.totalOps = totalBlocks + (clearArea ? areaVolume : 0L);
    }

    /**
     * Runs one slice of work and returns true when the job should be dropped: at once if it was
     * cancelled or already completed, or when this call finishes it.
     */
    public boolean tick() {
        if (state != State.RUNNING) {
            return true;
        }

        if (placedBlocks < totalBlocks) {
            // Example: with 700 blocks, successive ticks cover indices 0-299, 300-599 and 600-699.
            int end = (int) Math.min(placedBlocks + BLOCKS_PER_TICK, totalBlocks);
            for (int i = (int) placedBlocks; i < end; i++) {
                BlockPos target = origin.m_7918_(xs[i], ys[i], zs[i]);
                // Entries outside the level's height range are skipped but still count as placed.
                if (inBounds(target)) {
                    place(target, blockStates.get(i));
                }
            }
            placedBlocks = end;
        }

        // Clearing begins in the same tick that placement finishes, using a full budget of its
        // own.
        if (clearArea && placedBlocks >= totalBlocks) {
            int clearOps = CLEAR_CELLS_PER_TICK;
            if (cellCursor < areaVolume) {
                // Cells run layer by layer from the bottom, and within a layer ax advances every
                // areaLength cells. Example: width 3 and length 4 give layerSize 12, and cell 17
                // maps to ay 1, rem 5, az 1, ax 1.
                int layerSize = areaWidth * areaLength;
                while (clearOps > 0 && cellCursor < areaVolume) {
                    long cell = cellCursor++;
                    int ay = (int) (cell / layerSize);
                    int rem = (int) (cell % layerSize);
                    int az = rem % areaLength;
                    int ax = rem / areaLength;
                    processedCells++;

                    BlockPos local = new BlockPos(ax, ay, az);
                    // occupied is null only when clearing is off. The check stops schematic cells
                    // from being overwritten with the clearing state.
                    if (occupied == null || !occupied.contains(local)) {
                        BlockPos target = origin.m_7918_(ax, ay, az);
                        if (inBounds(target)) {
                            place(target, Blocks.f_50016_.m_49966_());
                        }
                    }
                    clearOps--;
                }
            } else {
                // Over-clear: sweep upward in each column so vegetation
                // growing above the box top is removed too. A column stops at
                // the first non-vegetation block or after OVER_CLEAR_LIMIT
                // blocks.
                while (clearOps > 0 && columnCursor < totalColumns) {
                    // The sweep can start only on a tick after cellCursor reaches areaVolume,
                    // because the box loop and this loop are exclusive branches. Columns run
                    // x-first: with width 3, columnCursor 5 gives cx 2 and cz 1.
                    int cx = (int) (columnCursor % areaWidth);
                    int cz = (int) (columnCursor / areaWidth);

                    // A column ends after OVER_CLEAR_LIMIT vegetation blocks, so overY covers
                    // areaHeight up to areaHeight+95 inclusive.
                    if (overY >= areaHeight + OVER_CLEAR_LIMIT) {
                        // Column done, advance.
                        columnCursor++;
                        overY = areaHeight;
                        clearOps--;
                        continue;
                    }

                    BlockPos target = origin.m_7918_(cx, overY, cz);
                    if (!inBounds(target)) {
                        columnCursor++;
                        overY = areaHeight;
                        clearOps--;
                        continue;
                    }

                    // Each cell checked costs one budget unit whether or not it is cleared.
                    BlockState current = level.m_8055_(target);
                    if (isVegetation(current)) {
                        place(target, Blocks.f_50016_.m_49966_());
                        overY++;
                        clearOps--;
                    } else {
                        // Non-vegetation reached, column is done.
                        columnCursor++;
                        overY = areaHeight;
                        clearOps--;
                    }
                }
            }
        }

        // Sweep work is not counted, so the percentage can stay at 100 while the sweep runs.
        // Example: 1000 blocks and a 9000-cell box give totalOps 10000, so finishing placement
        // alone reports 10%.
        long doneOps = placedBlocks + processedCells;
        // Math.max avoids division by zero when there are no blocks and no clearing.
        int percent = (int) ((doneOps * 100L) / Math.max(1L, totalOps));
        // A jump from 0 to 25 sends 25, and the next message then needs 35 or more.
        if (percent >= lastPercent + 10) {
            lastPercent = percent;
            sendProgress(percent);
        }

        // With clearing off, only placement matters; with it on, both the box cursor and the
        // column cursor must reach their ends.
        boolean done = placedBlocks >= totalBlocks
                && (!clearArea || (cellCursor >= areaVolume && columnCursor >= totalColumns));

        if (done) {
            state = State.COMPLETED;
            sendDone();
            return true;
        }

        return false;
    }

    /**
     * Decides whether the sweep clears a state. It gives false when m_60795_ holds, true for
     * either of the first two BlockTags entries, for BushBlock or VineBlock blocks, or for the
     * third tag. Anything else ends the column.
     */
    private static boolean isVegetation(BlockState state) {
        if (state.m_60795_()) return false;
        if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_)) {
            return true;
        }
        Block block = state.m_60734_();
        if (block instanceof BushBlock || block instanceof VineBlock) {
            return true;
        }
        return state.m_204336_(BlockTags.f_278411_);
    }

    /**
     * Writes newState only if it differs from the current state, and records the previous state in
     * undoLog first so an undo can put it back.
     */
    private void place(BlockPos target, BlockState newState) {
        BlockState old = level.m_8055_(target);
        if (old.equals(newState)) {
            return;
        }
        undoLog.put(target.m_7949_(), old);
        level.m_46597_(target, newState);
    }

    /**
     * Checks height only, with the lower bound inclusive and the upper bound exclusive; x and z
     * are not checked.
     */
    private boolean inBounds(BlockPos target) {
        return target.m_123342_() >= level.m_141937_()
                && target.m_123342_() < level.m_151558_();
    }

    /**
     * Only a RUNNING job changes state. After that, tick returns true at once and writes nothing
     * more, while blocks already written stay in the level and in undoLog.
     */
    public void cancel(String reason) {
        if (state == State.RUNNING) {
            state = State.CANCELLED;
            if (owner != null) {
                owner.m_5661_(Component.m_237113_(
                        "§cBuild cancelled" + (reason != null ? ": " + reason : "")), false);
            }
        }
    }

    private void sendProgress(int percent) {
        if (owner != null) {
            owner.m_5661_(Component.m_237113_("§eBuilding... " + percent + "%"), false);
        }
    }

    private void sendDone() {
        if (owner != null) {
            String msg = "§aBuild complete! Placed " + totalBlocks + " blocks"
                    + (clearArea ? " (area cleared)" : "")
                    + ". §7Use /sbuild undo to revert.";
            owner.m_5661_(Component.m_237113_(msg), false);
        }
    }

    public State getState() { return state; }

    public int getTotalBlocks() { return totalBlocks; }

    /**
     * Narrowing is lossless because placedBlocks never exceeds totalBlocks, which is an int.
     */
    public int getPlacedBlocks() { return (int) placedBlocks; }

    public ServerPlayer getOwner() { return owner; }

    public BlockPos getOrigin() { return origin; }

    public ServerLevel getLevel() { return level; }
}
