// Stand-in for Alex's Caves Delight 1.0.27-final's ModItems: the feasts' serving items.
package net.fixerlink.alexscavesdelight.item;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class ModItems {
    /**
     * Each get() makes a new Item, unlike a registered item.
     */
    public static final Supplier<Item> FERROUSLIME_PIE_SLICE = () -> new Item(new Item.Properties());
    public static final Supplier<Item> MIX_GELATIN_PUMPKIN = () -> new Item(new Item.Properties());
    public static final Supplier<Item> HONEY_GLAZED_DINOSAUR_CHOP = () -> new Item(new Item.Properties());
}
