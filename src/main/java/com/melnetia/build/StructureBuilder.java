/*
 * Runs and tracks per-player builds, undos and restores on the server. startBuild rotates and
 * optionally snaps a schematic, opens a fresh undo snapshot and queues a BuildJob. undoBuild turns
 * that snapshot into a RestoreJob, and onServerTick advances both kinds of job each tick, dropping
 * finished ones. All three maps are keyed by player UUID, so a player has at most one of each at a
 * time, and logging out discards all three.
 */
package com.melnetia.build;

import com.melnetia.schematic.SchematicBlock;
import com.melnetia.schematic.SchematicData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class StructureBuilder {

    /**
     * The tick loop removes entries through these concurrent maps' entry-set iterators, which
     * support remove.
     */
    private static final Map<UUID, BuildJob> ACTIVE_JOBS = new ConcurrentHashMap<>();
    private static final Map<UUID, UndoSnapshot> UNDO = new ConcurrentHashMap<>();
    private static final Map<UUID, RestoreJob> RESTORES = new ConcurrentHashMap<>();

    private StructureBuilder() {}

    /**
     * Always returns true. Any earlier build is cancelled and its undo snapshot replaced, so only
     * the newest build can be undone.
     */
    public static boolean startBuild(
            ServerLevel level,
            SchematicData data,
            BlockPos origin,
            int rotation,
            boolean clearArea,
            boolean snapToGround,
            ServerPlayer player
    ) {
        UUID playerId = player.m_20148_();

        // Starting a new build replaces the undo snapshot, so any restore still
        // in progress is dropped first.
        RestoreJob pending = RESTORES.remove(playerId);
        if (pending != null) {
            pending.cancel();
        }

        BuildJob existing = ACTIVE_JOBS.remove(playerId);
        if (existing != null && existing.getState() == BuildJob.State.RUNNING) {
            existing.cancel(null);
        }

        List<SchematicBlock> rotated = data.applyRotation(rotation);
        BlockPos finalOrigin = origin;

        // Snapping changes only the origin's y, by zero or a negative amount.
        if (snapToGround) {
            int dy = SnapHelper.computeSnapShift(
                    level, origin, data.getOffsetX(), data.getOffsetY(), data.getOffsetZ(), rotated);
            if (dy != 0) {
                finalOrigin = origin.m_7918_(0, dy, 0);
            }
        }

        // dims holds width, height and length of the rotated box, which becomes the clear area.
        int[] dims = data.rotatedDimensions(rotation);
        int newWidth = dims[0];
        int boxHeight = dims[1];
        int newLength = dims[2];

        LinkedHashMap<BlockPos, BlockState> undoLog = new LinkedHashMap<>();
        // The snapshot holds the same map the job writes into, so it fills as the build runs, and
        // an undo mid-build restores whatever was written so far.
        UNDO.put(playerId, new UndoSnapshot(level, undoLog));

        // Record which cells the (rotated) schematic occupies, so the area clear
        // can leave them untouched. Coordinates are schematic-local, matching
        // the clear-cell loop's local offsets.
        Set<BlockPos> occupied = null;
        // occupied stays null when clearing is off; BuildJob never reads it in that case.
        if (clearArea) {
            occupied = new HashSet<>(rotated.size());
            for (SchematicBlock b : rotated) {
                occupied.add(new BlockPos(b.x(), b.y(), b.z()));
            }
        }

        // Flatten into parallel arrays for the build job.
        List<BlockState> states = new ArrayList<>(rotated.size());
        int[] xs = new int[rotated.size()];
        int[] ys = new int[rotated.size()];
        int[] zs = new int[rotated.size()];
        for (int i = 0; i < rotated.size(); i++) {
            SchematicBlock sb = rotated.get(i);
            xs[i] = sb.x();
            ys[i] = sb.y();
            zs[i] = sb.z();
            states.add(sb.state());
        }

        BuildJob job = new BuildJob(
                level, finalOrigin, data.getOffsetX(), data.getOffsetY(), data.getOffsetZ(), player,
                states, xs, ys, zs,
                undoLog, clearArea, newWidth, boxHeight, newLength, occupied
        );

        ACTIVE_JOBS.put(playerId, job);

        player.m_5661_(Component.m_237113_("§aStarting build: " + data.getName()
                + " (" + states.size() + " blocks"
                + (clearArea ? " + area clear" : "") + ")"
                + " at " + finalOrigin.m_123341_() + ", " + finalOrigin.m_123342_() + ", " + finalOrigin.m_123343_()),
                false);

        return true;
    }

    /**
     * Returns false when there is no job or it already stopped. The entry is removed either way,
     * and the undo snapshot is kept.
     */
    public static boolean cancelBuild(ServerPlayer player) {
        BuildJob job = ACTIVE_JOBS.remove(player.m_20148_());
        if (job != null && job.getState() == BuildJob.State.RUNNING) {
            job.cancel(null);
            return true;
        }
        return false;
    }

    public static boolean undoBuild(ServerPlayer player) {
        UUID playerId = player.m_20148_();

        // Abandon any build or restore still in progress so two jobs never
        // write the same region at once.
        RestoreJob pending = RESTORES.remove(playerId);
        if (pending != null) {
            pending.cancel();
        }
        BuildJob job = ACTIVE_JOBS.remove(playerId);
        if (job != null && job.getState() == BuildJob.State.RUNNING) {
            job.cancel(null);
        }

        // The snapshot is removed even when it is empty, so a second undo returns false.
        UndoSnapshot snap = UNDO.remove(playerId);
        if (snap == null || snap.changes.isEmpty()) {
            return false;
        }

        // Restore the captured blocks over the following ticks.
        RestoreJob restore = new RestoreJob(snap.level, player, snap.changes);
        RESTORES.put(playerId, restore);
        player.m_5661_(Component.m_237113_("§eUndoing... restoring "
                + snap.changes.size() + " block(s)."), false);
        return true;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // A job whose level is null or whose server fails the m_130010_ check is dropped without
        // finishing.
        Iterator<Map.Entry<UUID, BuildJob>> it = ACTIVE_JOBS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, BuildJob> entry = it.next();
            BuildJob job = entry.getValue();
            ServerLevel level = job.getLevel();
            if (level == null || !level.m_7654_().m_130010_()) {
                it.remove();
                continue;
            }

            // true means the job completed during this call or was no longer running; either way
            // it leaves the map.
            if (job.tick()) {
                it.remove();
            }
        }

        // Restores are advanced after builds within the same tick.
        Iterator<Map.Entry<UUID, RestoreJob>> rit = RESTORES.entrySet().iterator();
        while (rit.hasNext()) {
            Map.Entry<UUID, RestoreJob> entry = rit.next();
            RestoreJob job = entry.getValue();
            ServerLevel level = job.getLevel();
            if (level == null || !level.m_7654_().m_130010_()) {
                rit.remove();
                continue;
            }

            if (job.tick()) {
                rit.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID id = player.m_20148_();
            BuildJob job = ACTIVE_JOBS.remove(id);
            if (job != null) {
                job.cancel(null);
            }
            RestoreJob restore = RESTORES.remove(id);
            if (restore != null) {
                restore.cancel();
            }
            // The undo snapshot is discarded too, so a build cannot be undone after reconnecting.
            UNDO.remove(id);
        }
    }

    /**
     * Pairs the undo map with its level so a restore writes back to the level where the changes
     * were made.
     */
    private static final class UndoSnapshot {
        final ServerLevel level;
        final Map<BlockPos, BlockState> changes;

        UndoSnapshot(ServerLevel level, Map<BlockPos, BlockState> changes) {
            this.level = level;
            this.changes = changes;
        }
    }
}
