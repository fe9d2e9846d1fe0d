// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class BushBlock extends Block {
    public BushBlock(Set<TagKey<Block>> tags) { super(tags); }
}
