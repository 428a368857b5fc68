// Stand-in for Farmer's Delight 1.20.1-1.3.2's FeastBlock: it keeps its serving item and whether it leaves leftovers.
package vectorwing.farmersdelight.common.block;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class FeastBlock extends Block {
    public final Supplier<Item> servingItem;
    public final boolean hasLeftovers;

    public FeastBlock(Properties properties, Supplier<Item> servingItem, boolean hasLeftovers) {
        super(properties);
        this.servingItem = servingItem;
        this.hasLeftovers = hasLeftovers;
    }
}
