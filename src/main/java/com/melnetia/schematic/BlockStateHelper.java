/*
 * Converts block states to and from text. parse splits off the bracketed properties, looks the id
 * up in the Forge block registry, then passes each key=value pair through applyProperty and
 * setValue, which match them against the state's own property names and value names; serialize
 * writes the registry key and, if the state has properties, each one as name=value.
 */
package com.melnetia.schematic;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockStateHelper {
    private BlockStateHelper() {
    }

    // Parses strings of the form "namespace:block[key=value,...]"; unknown blocks become air
    public static BlockState parse(String input) {
        // The bracket indexes below are taken in the trimmed string, so the rest reads that too.
        input = input.trim();
        String blockId = input;
        String props = null;

        int bracketIdx = blockId.indexOf('[');
        if (bracketIdx >= 0) {
            blockId = input.substring(0, bracketIdx).trim();
            // Without a closing bracket after the opening one, the rest of the string is the
            // property list, so "a:b[x=1" still yields "x=1".
            int closeIdx = input.lastIndexOf(']');
            if (closeIdx > bracketIdx) {
                props = input.substring(bracketIdx + 1, closeIdx);
            } else {
                props = input.substring(bracketIdx + 1);
            }
        }

        ResourceLocation loc = ResourceLocation.m_135820_(blockId);
        // An id that cannot be parsed into a location falls back to air, like an unknown block.
        if (loc == null) return Blocks.f_50016_.m_49966_();

        Block block = ForgeRegistries.BLOCKS.getValue(loc);
        if (block == null) return Blocks.f_50016_.m_49966_();

        BlockState state = block.m_49966_();
        if (props == null || props.isEmpty()) return state;

        for (String propStr : props.split(",")) {
            int eq = propStr.indexOf('=');
            // Entries without '=' or with nothing before it are skipped, and applyProperty ignores
            // unknown keys, so bad pairs never stop the others from applying.
            if (eq <= 0) continue;
            String key = propStr.substring(0, eq).trim();
            String value = propStr.substring(eq + 1).trim();
            state = applyProperty(state, key, value);
        }

        return state;
    }

    public static String serialize(BlockState state) {
        ResourceLocation loc = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (loc == null) return "minecraft:air";

        StringBuilder sb = new StringBuilder(loc.toString());

        // A state with no properties is written as the bare id, which parse reads back with no
        // property list.
        if (!state.m_61148_().isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Property<?> property : state.m_61147_()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(property.m_61708_()).append('=');
                sb.append(String.valueOf(state.m_61143_(property)));
            }
            sb.append(']');
        }

        return sb.toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static BlockState applyProperty(BlockState state, String key, String value) {
        for (Property<?> property : state.m_61147_()) {
            if (property.m_61708_().equals(key)) {
                // The raw cast lets the wildcard property reach the generic setter in setValue.
                return setValue(state, (Property) property, value);
            }
        }
        return state;
    }

    // Matches the value by its serialized name; leaves the state unchanged if none matches
    @SuppressWarnings("unchecked")
    private static BlockState setValue(BlockState state, Property property, String value) {
        for (Object possible : property.m_6908_()) {
            // Names are compared exactly, so a difference in case leaves the value unset.
            if (property.m_6940_((Comparable) possible).equals(value)) {
                return state.m_61124_(property, (Comparable) possible);
            }
        }
        return state;
    }
}
