// Stand-in for L_Ender's Cataclysm 3.31's Bolt_strike_Entity, Boltstrike_Entity's new name.
package com.github.L_Ender.cataclysm.entity.effect;

public class Bolt_strike_Entity {
}
