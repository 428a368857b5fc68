// Stand-in for Traveloptics 6.3.0's TravelopticsItems: its items come from static-initialiser lambdas,
// written here by name (javac's lambda$static$N) so that 41 is the Eye of Nothingness.
package com.gametechbc.traveloptics.init;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class TravelopticsItems {
    public static final Supplier<Item> EYE_OF_NOTHINGNESS = TravelopticsItems::lambda$static$41;

    private static Item lambda$static$41() {
        return new Item(new Item.Properties());
    }
}
