// Stand-in for Traveloptics 6.3.0's AquaVortexEntity: it strikes with Cataclysm's Boltstrike_Entity.
package com.gametechbc.traveloptics.entity.projectiles.aqua_vortex;

import com.github.L_Ender.cataclysm.entity.effect.Boltstrike_Entity;

import java.util.function.Supplier;

public class AquaVortexEntity {
    private final Supplier<Boltstrike_Entity> boltFactory = Boltstrike_Entity::new;
    private Boltstrike_Entity lastBolt;

    public Object strike() {
        this.lastBolt = this.boltFactory.get();
        return this.lastBolt;
    }
}
