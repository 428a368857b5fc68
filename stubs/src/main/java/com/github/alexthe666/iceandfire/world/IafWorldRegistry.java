// Stand-in for Ice and Fire 2.1.13's IafWorldRegistry: its features come from static-initialiser lambdas,
// written here by name (javac's lambda$static$N) so that 13, 14 and 15 are the dragon skeletons.
package com.github.alexthe666.iceandfire.world;

import com.github.alexthe666.iceandfire.entity.IafEntityRegistry;
import com.github.alexthe666.iceandfire.world.feature.SpawnDragonSkeleton;

import java.util.function.Supplier;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class IafWorldRegistry {
    /**
     * Each get() builds a new feature, unlike a Forge registry object, which hands back the one
     * instance made at registration.
     */
    public static final Supplier<Feature<?>> LIGHTNING_DRAGON_SKELETON = IafWorldRegistry::lambda$static$13;
    public static final Supplier<Feature<?>> FIRE_DRAGON_SKELETON = IafWorldRegistry::lambda$static$14;
    public static final Supplier<Feature<?>> ICE_DRAGON_SKELETON = IafWorldRegistry::lambda$static$15;

    private static Feature<?> lambda$static$13() {
        return new SpawnDragonSkeleton(IafEntityRegistry.LIGHTNING_DRAGON.get(), NoneFeatureConfiguration.f_67815_);
    }

    private static Feature<?> lambda$static$14() {
        return new SpawnDragonSkeleton(IafEntityRegistry.FIRE_DRAGON.get(), NoneFeatureConfiguration.f_67815_);
    }

    private static Feature<?> lambda$static$15() {
        return new SpawnDragonSkeleton(IafEntityRegistry.ICE_DRAGON.get(), NoneFeatureConfiguration.f_67815_);
    }
}
