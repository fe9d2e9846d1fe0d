// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft;

public enum ChatFormatting {
    GREEN
}
