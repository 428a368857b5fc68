/*
 * Overwrites the three dragon skeleton feature factories in IafWorldRegistry so each one goes
 * through DeferredDragonSkeletonTypes.create. That call hands over the entity-type supplier
 * itself, not its value. The resulting feature starts with a null dragon type, and
 * SpawnDragonSkeletonMixin fills the type in later, at placement. Lightning, fire and ice map to
 * factories 13, 14 and 15 respectively.
 */
package com.github.elvitec.rollypat.forge.mixin.iceandfire;

import com.github.alexthe666.iceandfire.entity.IafEntityRegistry;
import com.github.alexthe666.iceandfire.world.IafWorldRegistry;
import com.github.elvitec.rollypat.forge.compat.iceandfire.DeferredDragonSkeletonTypes;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

// Builds the dragon skeleton features with a deferred dragon type instead of reading the entity registry early.
@Mixin(value = IafWorldRegistry.class, remap = false)
abstract class IafWorldRegistryMixin {
    @Overwrite(remap = false)
    private static Feature<?> lambda$static$13() {
        // create stores the supplier in a weak map keyed by the new feature instance and throws
        // NullPointerException if the supplier is null.
        return DeferredDragonSkeletonTypes.create(IafEntityRegistry.LIGHTNING_DRAGON, NoneFeatureConfiguration.f_67815_);
    }

    @Overwrite(remap = false)
    private static Feature<?> lambda$static$14() {
        return DeferredDragonSkeletonTypes.create(IafEntityRegistry.FIRE_DRAGON, NoneFeatureConfiguration.f_67815_);
    }

    @Overwrite(remap = false)
    private static Feature<?> lambda$static$15() {
        return DeferredDragonSkeletonTypes.create(IafEntityRegistry.ICE_DRAGON, NoneFeatureConfiguration.f_67815_);
    }
}
