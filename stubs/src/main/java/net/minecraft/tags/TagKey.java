// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
