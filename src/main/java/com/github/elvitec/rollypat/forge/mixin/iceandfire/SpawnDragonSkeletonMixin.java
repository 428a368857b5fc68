/*
 * Resolves a deferred dragon type just before a skeleton feature is placed. At the head of the
 * placement method, it looks up the supplier stored for this exact feature instance and, if one
 * exists, writes the resulting entity type into dragonType before the original body reads it.
 * Features not made through DeferredDragonSkeletonTypes get null from resolve and keep their own
 * type. Because the supplier is only queried here, the entity type must be registered by the first
 * placement; resolve throws NullPointerException if the supplier yields null.
 */
package com.github.elvitec.rollypat.forge.mixin.iceandfire;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.github.alexthe666.iceandfire.world.feature.SpawnDragonSkeleton;
import com.github.elvitec.rollypat.forge.compat.iceandfire.DeferredDragonSkeletonTypes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SpawnDragonSkeleton.class, remap = false)
abstract class SpawnDragonSkeletonMixin {
    @Shadow(remap = false)
    protected EntityType<? extends EntityDragonBase> dragonType;

    @Inject(method = "m_142674_", at = @At("HEAD"), remap = false)
    private void rollypat$resolveDragonTypeAfterRegistration(FeaturePlaceContext<NoneFeatureConfiguration> context,
                                                             CallbackInfoReturnable<Boolean> cir) {
        final EntityType<? extends EntityDragonBase> deferredType =
                DeferredDragonSkeletonTypes.resolve((SpawnDragonSkeleton) (Object) this);
        if (deferredType != null) {
            // Reassigned on every placement rather than cached; each lookup is one synchronized
            // map get.
            this.dragonType = deferredType;
        }
    }
}
