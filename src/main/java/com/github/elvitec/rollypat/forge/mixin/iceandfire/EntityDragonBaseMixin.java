/*
 * Guards the dragon's render size against a missing growth stage table. While growth_stages is
 * still null, getRenderSize returns 1.0 before its own body runs; once the array is set, the
 * original method runs unchanged.
 */
package com.github.elvitec.rollypat.forge.mixin.iceandfire;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EntityDragonBase.class, remap = false)
abstract class EntityDragonBaseMixin {
    /**
     * Shadow binds this to the dragon's own field, so the check reads the live array rather than a
     * copy.
     */
    @Shadow(remap = false)
    public float[][] growth_stages;

    @Inject(method = "getRenderSize", at = @At("HEAD"), cancellable = true, remap = false)
    private void rollypat$useConstructionSafeDragonSize(CallbackInfoReturnable<Float> cir) {
        if (this.growth_stages == null) {
            // Setting a return value on a cancellable HEAD injection ends the call here, and the
            // original body is skipped.
            cir.setReturnValue(1.0F);
        }
    }
}
