// Stand-in for Ice and Fire 2.1.13's EntityDragonBase: as in the game, its constructor asks for the render
// size before growth_stages is set.
package com.github.alexthe666.iceandfire.entity;

public class EntityDragonBase {
    public float[][] growth_stages;
    public final float constructedSize;
    private final int stage;

    public EntityDragonBase(int stage) {
        this.stage = stage;
        this.constructedSize = getRenderSize();
    }

    public float getRenderSize() {
        return growth_stages[stage][0];
    }
}
