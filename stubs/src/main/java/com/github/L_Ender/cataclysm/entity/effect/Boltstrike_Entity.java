// Stand-in for L_Ender's Cataclysm's Boltstrike_Entity, gone in 3.31: compiled, left out of the stubs jar.
package com.github.L_Ender.cataclysm.entity.effect;

public class Boltstrike_Entity {
}
