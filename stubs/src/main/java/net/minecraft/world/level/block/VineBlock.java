// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class VineBlock extends Block {
    public VineBlock(Set<TagKey<Block>> tags) { super(tags); }
}
