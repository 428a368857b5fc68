// Stand-in for Alex's Caves Delight 1.0.27-final's ModBlocks: its blocks come from static-initialiser
// lambdas, written here by name (javac's lambda$static$N) so that 4, 7 and 8 are the three feasts.
package net.fixerlink.alexscavesdelight.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Each get() builds a fresh Block; registered Minecraft blocks are single shared instances.
 */
public final class ModBlocks {
    public static final Supplier<Block> GUANO_BLOCK = ModBlocks::lambda$static$0;
    public static final Supplier<Block> FERROUSLIME_PIE = ModBlocks::lambda$static$4;
    public static final Supplier<Block> MIX_GELATIN_PUMPKIN = ModBlocks::lambda$static$7;
    public static final Supplier<Block> HONEY_GLAZED_DINOSAUR_CHOP = ModBlocks::lambda$static$8;

    private static Block lambda$static$0() {
        return new Block(new BlockBehaviour.Properties(1.5F));
    }

    private static Block lambda$static$4() {
        return new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50145_));
    }

    private static Block lambda$static$7() {
        return new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50145_));
    }

    private static Block lambda$static$8() {
        return new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50145_));
    }
}
