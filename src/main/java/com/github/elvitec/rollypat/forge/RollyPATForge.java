/*
 * Forge entry point: the loader constructs the @Mod-annotated class, and its constructor runs the
 * shared init.
 */
package com.github.elvitec.rollypat.forge;

import com.github.elvitec.rollypat.RollyPAT;

import net.minecraftforge.fml.common.Mod;

@Mod(RollyPAT.MOD_ID)
public final class RollyPATForge {
    public RollyPATForge() {
        RollyPAT.init();
    }
}
