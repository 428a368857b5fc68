/*
 * Replaces the altar renderer's idle flame texture with an animated soul fire or infernal fire
 * texture when the altar being drawn carries a matching ritual mode. The render method's call to
 * renderFlamePart is redirected so the current altar is stored in a field for the length of that
 * call. getIdleTexture has no altar parameter, so on return it reads that field and may override
 * its result. When the field is null, the original texture stands.
 */
package com.github.elvitec.rollypat.forge.mixin.somakespells;

import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.client.render.blockentity.RendererAltar_of_Fire;
import com.mojang.blaze3d.vertex.PoseStack;
import com.somakespells.block.entity.SoulFireAltarState;
import com.somakespells.ritual.RitualElementalMode;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Priority 2000 is above Mixin's default of 1000, so this mixin applies after default-priority
 * mixins on the same class.
 */
@Mixin(value = RendererAltar_of_Fire.class, remap = false, priority = 2000)
abstract class RendererAltarOfFire331Mixin {
    /**
     * One renderer instance serves every altar, so this holds an altar only while the redirected
     * call runs and is reset afterward.
     */
    @Unique
    private AltarOfFire_Block_Entity rollypat$currentAltar;

    @Shadow
    private void renderFlamePart(float ageInTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Shadow stub: calls bind to the target's private method, so this body never runs.
        throw new AssertionError();
    }

    @Redirect(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/L_Ender/cataclysm/client/render/blockentity/RendererAltar_of_Fire;renderFlamePart(FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"
            )
    )
    private void rollypat$renderSomakeFlameTexture(RendererAltar_of_Fire<?> renderer,
                                                   float ageInTicks,
                                                   PoseStack poseStack,
                                                   MultiBufferSource bufferSource,
                                                   int packedLight,
                                                   AltarOfFire_Block_Entity altar,
                                                   float partialTick,
                                                   PoseStack renderPoseStack,
                                                   MultiBufferSource renderBufferSource,
                                                   int combinedLight,
                                                   int combinedOverlay) {
        // The parameters after packedLight are the enclosing render method's own arguments, which
        // Redirect appends; altar is the first of them.
        this.rollypat$currentAltar = altar;
        try {
            this.renderFlamePart(ageInTicks, poseStack, bufferSource, packedLight);
        } finally {
            // Cleared in finally so an exception while drawing cannot leave a stale altar that
            // would change the texture of a later call.
            this.rollypat$currentAltar = null;
        }
    }

    @Inject(method = "getIdleTexture", at = @At("RETURN"), cancellable = true)
    private void rollypat$useSomakeAnimatedFlameTexture(int frame, CallbackInfoReturnable<ResourceLocation> cir) {
        // Altars that do not implement SoulFireAltarState, and a null field outside the redirected
        // call, keep the original texture.
        if (!(this.rollypat$currentAltar instanceof SoulFireAltarState state)) {
            return;
        }

        final RitualElementalMode mode = state.somake$getRitualMode();
        final String prefix;
        if (mode == RitualElementalMode.SOUL_FIRE) {
            prefix = "textures/block/altarfire_soulfire_";
        } else if (mode == RitualElementalMode.INFERNAL_FIRE) {
            prefix = "textures/block/altarfire_infernalfire_";
        } else {
            return;
        }

        // Clamps the frame to 0 through 7: frame 9 gives 7 and -2 gives 0, so only eight texture
        // paths per mode are ever named.
        final int safeFrame = Math.max(0, Math.min(7, frame));
        // For example, soul fire at frame 3 yields
        // somakespells:textures/block/altarfire_soulfire_3.png.
        cir.setReturnValue(new ResourceLocation("somakespells", prefix + safeFrame + ".png"));
    }
}
