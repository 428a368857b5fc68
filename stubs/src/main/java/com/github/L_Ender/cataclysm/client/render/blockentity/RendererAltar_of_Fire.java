// Stand-in for L_Ender's Cataclysm 3.31's RendererAltar_of_Fire: render draws the animated flame, one
// frame a tick of its age, and no longer calls CMRenderTypes.CMEyes(TEXTURE).
package com.github.L_Ender.cataclysm.client.render.blockentity;

import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class RendererAltar_of_Fire<T extends AltarOfFire_Block_Entity> {
    public static final ResourceLocation TEXTURE = new ResourceLocation("cataclysm", "textures/block/altar_of_fire.png");

    public void render(T altar, float ageInTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       int packedOverlay) {
        renderFlamePart(ageInTicks, poseStack, bufferSource, packedLight);
    }

    private void renderFlamePart(float ageInTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Only requests a buffer for the frame's render type and draws no vertices, where the
        // game's renderer draws the flame geometry.
        bufferSource.getBuffer(new RenderType(getIdleTexture((int) ageInTicks)));
    }

    public ResourceLocation getIdleTexture(int frame) {
        return new ResourceLocation("cataclysm", "textures/block/altar_of_fire_idle_" + frame + ".png");
    }
}
