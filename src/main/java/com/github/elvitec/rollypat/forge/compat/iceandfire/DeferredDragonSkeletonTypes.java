package com.github.elvitec.rollypat.forge.compat.iceandfire;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.github.alexthe666.iceandfire.world.feature.SpawnDragonSkeleton;
import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Keeps the dragon entity type supplier for each {@code SpawnDragonSkeleton} feature.
 * The feature is built with a {@code null} dragon type, since it can be created before
 * Ice and Fire has registered its dragon entity types; the type is resolved later, when
 * the feature is placed.
 */
public final class DeferredDragonSkeletonTypes {
   /**
    * Weak keys let a discarded feature release its supplier. The synchronized wrapper covers puts
    * and gets made from different threads.
    */
   private static final Map<SpawnDragonSkeleton, Supplier<? extends EntityType<? extends EntityDragonBase>>> TYPES =
            Collections.synchronizedMap(new WeakHashMap<>());

    private DeferredDragonSkeletonTypes() {
    }

    public static SpawnDragonSkeleton create(Supplier<? extends EntityType<? extends EntityDragonBase>> dragonTypeSupplier,
                                              Codec<NoneFeatureConfiguration> codec) {
        // The null type is filled in at placement by SpawnDragonSkeletonMixin, through resolve.
        final SpawnDragonSkeleton feature = new SpawnDragonSkeleton(null, codec);
        // A null supplier fails here, when the feature is created, rather than later when it is
        // placed.
        TYPES.put(feature, Objects.requireNonNull(dragonTypeSupplier, "dragonTypeSupplier"));
        return feature;
    }

    public static EntityType<? extends EntityDragonBase> resolve(SpawnDragonSkeleton feature) {
        final Supplier<? extends EntityType<? extends EntityDragonBase>> supplier = TYPES.get(feature);
        // Null means the feature did not come from create, so the caller keeps its own type. A
        // registered supplier that yields null throws instead.
        return supplier == null ? null : Objects.requireNonNull(supplier.get(), "Ice and Fire dragon entity type");
    }
}
