// Stand-in for Ice and Fire 2.1.13's SpawnDragonSkeleton: placing it places a skeleton of its dragon type.
package com.github.alexthe666.iceandfire.world.feature;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.mojang.serialization.Codec;

import java.util.Objects;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class SpawnDragonSkeleton extends Feature<NoneFeatureConfiguration> {
    protected EntityType<? extends EntityDragonBase> dragonType;

    public SpawnDragonSkeleton(EntityType<? extends EntityDragonBase> dragonType, Codec<NoneFeatureConfiguration> codec) {
        super(codec);
        this.dragonType = dragonType;
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        // Only records the dragon type in the context, where the game's feature spawns a skeleton
        // dragon into the world.
        return context.placed.add(Objects.requireNonNull(dragonType, "dragonType"));
    }
}
