package com.melnetia.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BlockStateHelperTest {

    private static String reparsed(String input) {
        return BlockStateHelper.serialize(BlockStateHelper.parse(input));
    }

    @Test
    void parsesIdsAndProperties() {
        assertEquals("minecraft:oak_stairs[facing=east]", reparsed(" oak_stairs[facing=east] "));
        assertEquals("minecraft:oak_log[axis=z]", reparsed("minecraft:oak_log[axis=z"));
        assertEquals("minecraft:oak_log[axis=y]", reparsed("minecraft:oak_log[axis=x,axis=y]"));
        assertEquals("minecraft:stone", reparsed("minecraft:stone"));
    }

    @Test
    void unknownsFallBack() {
        assertEquals("minecraft:air", reparsed("minecraft:no_such_block"));
        assertEquals("minecraft:air", reparsed("Minecraft:Stone"));
        assertEquals("minecraft:oak_stairs[facing=north]", reparsed("minecraft:oak_stairs[facing=up,shape=x,east]"));
    }
}
