/*
 * Writes recorded block states back into a level, 300 per server tick, and tells the owner the
 * count once all are written. The changes map is copied into a list at construction, so entries
 * added to that map later are not restored.
 */
package com.melnetia.build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

public class RestoreJob {

    private static final int BLOCKS_PER_TICK = 300;

    private final ServerLevel level;
    private final ServerPlayer owner;
    /**
     * Order follows the map's iteration order; StructureBuilder passes a LinkedHashMap, so blocks
     * come back in the order they were first recorded.
     */
    private final List<Map.Entry<BlockPos, BlockState>> entries;
    private int index = 0;
    private boolean cancelled = false;

    public RestoreJob(ServerLevel level, ServerPlayer owner, Map<BlockPos, BlockState> changes) {
        this.level = level;
        this.owner = owner;
        this.entries = new ArrayList<>(changes.entrySet());
    }

    /** Returns true when finished. */
    public boolean tick() {
        // A cancelled job finishes at once and never sends the completion message.
        if (cancelled) {
            return true;
        }

        int end = Math.min(index + BLOCKS_PER_TICK, entries.size());
        for (int i = index; i < end; i++) {
            Map.Entry<BlockPos, BlockState> entry = entries.get(i);
            BlockPos pos = entry.getKey();
            // Positions outside the level's height range are skipped, yet still counted in the
            // completion message.
            if (pos.m_123342_() >= level.m_141937_() && pos.m_123342_() < level.m_151558_()) {
                level.m_46597_(pos, entry.getValue());
            }
        }
        index = end;

        if (index >= entries.size()) {
            if (owner != null) {
                owner.m_5661_(Component.m_237113_("§aUndo complete. " + entries.size() + " block(s) restored."),
                        false);
            }
            return true;
        }
        return false;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
    }

    public ServerLevel getLevel() {
        return level;
    }
}
