// Stand-in for Traveloptics 6.3.0's EternalMaelstromTridentEntity: it strikes with Cataclysm's Boltstrike_Entity.
package com.gametechbc.traveloptics.entity.projectiles.aqua_trident;

import com.github.L_Ender.cataclysm.entity.effect.Boltstrike_Entity;

public class EternalMaelstromTridentEntity {
    public Object strike() {
        return spawn(new Boltstrike_Entity());
    }

    private static Boltstrike_Entity spawn(Object bolt) {
        return Boltstrike_Entity.class.cast(bolt);
    }
}
