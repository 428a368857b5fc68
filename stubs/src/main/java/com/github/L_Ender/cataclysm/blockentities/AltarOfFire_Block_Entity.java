// Stand-in for L_Ender's Cataclysm 3.31's AltarOfFire_Block_Entity: plain. In the game Somake Spells' own mixin
// makes it a SoulFireAltarState; here a subclass that implements it stands for such an altar.
package com.github.L_Ender.cataclysm.blockentities;

public class AltarOfFire_Block_Entity {
}
