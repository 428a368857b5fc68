/*
 * Overwrites one static item factory in TravelopticsItems so that it returns a Cataclysm
 * DungeonEyeItem built with the EYE_OF_NOTHINGNESS_DESTINATION tag and the given numbers.
 * RollyPATMixinPlugin applies this mixin only when it finds the exact Travel Optics and Cataclysm
 * jars.
 */
package com.github.elvitec.rollypat.forge.mixin.traveloptics;

import com.gametechbc.traveloptics.init.TravelopticsItems;
import com.gametechbc.traveloptics.util.TravelopticsTags;
import com.github.L_Ender.cataclysm.items.DungeonEyeItem;

import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = TravelopticsItems.class, remap = false)
abstract class TravelopticsItemsMixin {
    @Overwrite(remap = false)
    private static Item lambda$static$41() {
        return new DungeonEyeItem(new Item.Properties().m_41486_(), TravelopticsTags.EYE_OF_NOTHINGNESS_DESTINATION, 60, 0, 132);
    }
}
