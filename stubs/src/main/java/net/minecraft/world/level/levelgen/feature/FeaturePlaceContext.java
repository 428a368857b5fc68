// Stand-in for Minecraft's FeaturePlaceContext: plain, it keeps what a feature places.
package net.minecraft.world.level.levelgen.feature;

import java.util.ArrayList;
import java.util.List;

public class FeaturePlaceContext<FC> {
    public final List<Object> placed = new ArrayList<>();
}
