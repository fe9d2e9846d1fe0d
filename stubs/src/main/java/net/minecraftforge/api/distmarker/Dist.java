// Stand-in of Forge 47 for running SBuilder here, not the real class.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
