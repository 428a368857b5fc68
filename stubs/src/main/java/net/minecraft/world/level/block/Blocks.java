// Stand-in for Minecraft's Blocks (SRG names as RollyPAT calls them): f_50145_ is the cake.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block f_50145_ = new Block(new BlockBehaviour.Properties(0.5F));
}
