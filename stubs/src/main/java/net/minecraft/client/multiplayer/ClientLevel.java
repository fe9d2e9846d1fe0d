// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The client's view of the server's blocks: the same map. */
public class ClientLevel extends Level {
    public ClientLevel(Map<BlockPos, BlockState> blocks) { super(blocks); }
}
