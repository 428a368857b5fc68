// Stand-in for Minecraft's RenderType: plain, the texture it draws.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
}
