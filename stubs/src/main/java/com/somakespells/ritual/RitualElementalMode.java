// Stand-in for Somake Spells 1.0.8's RitualElementalMode.
package com.somakespells.ritual;

public enum RitualElementalMode {
    FIRE,
    SOUL_FIRE,
    INFERNAL_FIRE
}
