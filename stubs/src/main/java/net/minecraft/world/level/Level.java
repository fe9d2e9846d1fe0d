// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** One world kept in a map: a position never written is stone below y = -60 and air above. */
public class Level implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks;

    public Level(Map<BlockPos, BlockState> blocks) { this.blocks = blocks; }

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return pos.m_123342_() < -60
                ? ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "stone")).m_49966_()
                : Blocks.f_50016_.m_49966_();
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { // setBlockAndUpdate
        blocks.put(pos.m_7949_(), state);
        return true;
    }

    public int m_141937_() { return -64; } // getMinBuildHeight

    public int m_151558_() { return 320; } // getMaxBuildHeight
}
