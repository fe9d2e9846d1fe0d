// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft, where each block's class decides rotation and collision shape, this stub turns
 * every horizontal Direction value, swaps any axis property, and treats every block but air,
 * bushes and vines as a full block.
 */
public class BlockState extends StateHolder<Block, BlockState> {
    private static final List<Direction> CLOCKWISE = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    @Override
    protected BlockState with(Map<Property<?>, Comparable<?>> values) { return new BlockState(f_61112_, values); }

    public Block m_60734_() { return f_61112_; } // getBlock

    public boolean m_60795_() { return f_61112_ == Blocks.f_50016_; } // isAir

    public boolean m_204336_(TagKey<Block> tag) { return f_61112_.tags.contains(tag); } // is

    /** Turns a horizontal facing by the rotation and swaps axis x and z on a quarter turn. */
    public BlockState m_60717_(Rotation rotation) { // rotate
        Map<Property<?>, Comparable<?>> turned = new LinkedHashMap<>(m_61148_());
        turned.replaceAll((property, value) -> value instanceof Direction d && CLOCKWISE.contains(d)
                ? CLOCKWISE.get((CLOCKWISE.indexOf(d) + rotation.ordinal()) % 4)
                : property.m_61708_().equals("axis") && rotation.ordinal() % 2 == 1 && !value.equals("y")
                ? (value.equals("x") ? "z" : "x") : value);
        return with(turned);
    }

    public boolean m_60838_(BlockGetter level, BlockPos pos) { // isCollisionShapeFullBlock
        return !m_60795_() && !(f_61112_ instanceof BushBlock) && !(f_61112_ instanceof VineBlock);
    }

    @Override
    public String toString() {
        String values = m_61148_().entrySet().stream()
                .map(e -> e.getKey().m_61708_() + "=" + e.getValue()).collect(Collectors.joining(","));
        return ForgeRegistries.BLOCKS.getKey(f_61112_) + (values.isEmpty() ? "" : "[" + values + "]");
    }
}
