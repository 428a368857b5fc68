// Stand-in for Somake Spells 1.0.8's SoulFireAltarState: the ritual mode of an altar of fire.
package com.somakespells.block.entity;

import com.somakespells.ritual.RitualElementalMode;

public interface SoulFireAltarState {
    RitualElementalMode somake$getRitualMode();
}
