// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("minecraft", "logs")); // LOGS
    public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("minecraft", "leaves")); // LEAVES
    public static final TagKey<Block> f_278411_ = // REPLACEABLE_BY_TREES
            new TagKey<>(new ResourceLocation("minecraft", "replaceable_by_trees"));
}
