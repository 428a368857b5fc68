// Stand-in for L_Ender's Cataclysm 3.31's CMRenderTypes.
package com.github.L_Ender.cataclysm.client.render;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class CMRenderTypes {
    public static RenderType CMEyes(ResourceLocation texture) {
        // Just wraps the texture, where Cataclysm's builds a render type with its own draw state.
        return new RenderType(texture);
    }
}
