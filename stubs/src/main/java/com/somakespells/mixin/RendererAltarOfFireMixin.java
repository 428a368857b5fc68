// Stand-in for Somake Spells 1.0.8's own mixin: it requires render's CMRenderTypes.CMEyes(TEXTURE) call,
// and redirects it to draw the altar's glow.
package com.somakespells.mixin;

import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.client.render.CMRenderTypes;
import com.github.L_Ender.cataclysm.client.render.blockentity.RendererAltar_of_Fire;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = RendererAltar_of_Fire.class, remap = false)
abstract class RendererAltarOfFireMixin {
    @Redirect(method = "render", require = 1, remap = false, at = @At(value = "INVOKE",
            target = "Lcom/github/L_Ender/cataclysm/client/render/CMRenderTypes;CMEyes(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;"))
    private RenderType somake$drawGlow(ResourceLocation texture, AltarOfFire_Block_Entity altar, float ageInTicks,
                                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                       int packedOverlay) {
        final RenderType glow = CMRenderTypes.CMEyes(texture);
        // Requests a buffer for the glow but draws no vertices into it, where Somake Spells' mixin
        // renders the glow.
        bufferSource.getBuffer(glow);
        return glow;
    }
}
