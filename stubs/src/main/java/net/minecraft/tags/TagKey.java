// Stand-in for Minecraft's TagKey: plain, the tag's location.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
