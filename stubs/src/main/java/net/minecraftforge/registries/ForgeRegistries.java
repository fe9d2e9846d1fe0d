// Stand-in of Forge 47 for running SBuilder here, not the real class.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Only twelve blocks are registered here, and an unknown key gives null from getValue, where
 * Forge's block registry gives air, its default.
 */
public class ForgeRegistries {
    private static final Map<ResourceLocation, Block> BLOCK_MAP = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>() {
        @Override
        public Block getValue(ResourceLocation key) { return BLOCK_MAP.get(key); }

        @Override
        public ResourceLocation getKey(Block value) {
            return BLOCK_MAP.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }
    };

    static {
        Property<String> axis = new Property<>("axis", List.of("x", "y", "z"));
        Property<Direction> facing = new Property<>("facing", List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));
        add("air", Blocks.f_50016_);
        add("structure_void", Blocks.f_50454_);
        for (String plain : List.of("stone", "dirt", "grass_block", "oak_planks", "glass")) add(plain, new Block(Set.of()));
        add("oak_log", new Block(Set.of(BlockTags.f_13106_), axis));
        add("oak_leaves", new Block(Set.of(BlockTags.f_13035_, BlockTags.f_278411_)));
        add("oak_stairs", new Block(Set.of(), facing));
        add("grass", new BushBlock(Set.of(BlockTags.f_278411_)));
        add("vine", new VineBlock(Set.of(BlockTags.f_278411_)));
    }

    private static void add(String path, Block block) { BLOCK_MAP.put(new ResourceLocation("minecraft", path), block); }
}
