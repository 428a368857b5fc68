// Stand-in for Traveloptics 6.3.0's TravelopticsTags.
package com.gametechbc.traveloptics.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class TravelopticsTags {
    /**
     * Unlike Minecraft's TagKey, this one carries no registry key.
     */
    public static final TagKey<?> EYE_OF_NOTHINGNESS_DESTINATION =
            new TagKey<>(new ResourceLocation("traveloptics", "eye_of_nothingness_destination"));
}
