// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.world.level.block;

import java.util.Set;

public class Blocks {
    public static final Block f_50016_ = new Block(Set.of()); // AIR
    public static final Block f_50454_ = new Block(Set.of()); // STRUCTURE_VOID
}
