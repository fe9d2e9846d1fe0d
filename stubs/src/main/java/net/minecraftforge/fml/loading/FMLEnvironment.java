// Stand-in of Forge 47 for running SBuilder here, not the real class.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by the start before the mod is constructed. */
    public static Dist dist;
}
