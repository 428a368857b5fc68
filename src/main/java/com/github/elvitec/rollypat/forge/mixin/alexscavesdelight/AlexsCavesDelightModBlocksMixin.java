/*
 * Overwrites three static block factories in ModBlocks so each builds a FeastBlock with properties
 * copied from one vanilla block and tied to a serving item. Overwrite replaces the whole method
 * body, so each method name must exactly match a lambda method in the target class, or the mixin
 * fails to apply.
 */
package com.github.elvitec.rollypat.forge.mixin.alexscavesdelight;

import net.fixerlink.alexscavesdelight.block.ModBlocks;
import net.fixerlink.alexscavesdelight.item.ModItems;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import vectorwing.farmersdelight.common.block.FeastBlock;

@Mixin(value = ModBlocks.class, remap = false)
abstract class AlexsCavesDelightModBlocksMixin {
    @Overwrite(remap = false)
    private static Block lambda$static$4() {
        return new FeastBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50145_), ModItems.FERROUSLIME_PIE_SLICE, true);
    }

    @Overwrite(remap = false)
    private static Block lambda$static$7() {
        return new FeastBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50145_), ModItems.MIX_GELATIN_PUMPKIN, true);
    }

    /**
     * Differs from the two factories above only in its item and in passing false, not true, as the
     * last FeastBlock argument.
     */
    @Overwrite(remap = false)
    private static Block lambda$static$8() {
        return new FeastBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50145_), ModItems.HONEY_GLAZED_DINOSAUR_CHOP, false);
    }
}
