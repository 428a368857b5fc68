// Stand-in for Minecraft's NoneFeatureConfiguration (SRG names as RollyPAT calls them): f_67815_ is its codec.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

public class NoneFeatureConfiguration {
    public static final Codec<NoneFeatureConfiguration> f_67815_ = new Codec<>() {
    };
}
