// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    public final Set<TagKey<Block>> tags;
    private final BlockState defaultState;

    /** The default state takes each property's first value. */
    public Block(Set<TagKey<Block>> tags, Property<?>... properties) {
        this.tags = tags;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, List.copyOf(property.m_6908_()).get(0));
        defaultState = new BlockState(this, values);
    }

    public final BlockState m_49966_() { return defaultState; } // defaultBlockState
}
