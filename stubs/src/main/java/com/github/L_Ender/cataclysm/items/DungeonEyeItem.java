// Stand-in for L_Ender's Cataclysm 3.31's DungeonEyeItem: it keeps the structure tag it leads to and its colour.
package com.github.L_Ender.cataclysm.items;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class DungeonEyeItem extends Item {
    public final TagKey<?> destination;
    public final int r;
    public final int g;
    public final int b;

    public DungeonEyeItem(Properties properties, TagKey<?> destination, int r, int g, int b) {
        super(properties);
        this.destination = destination;
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
