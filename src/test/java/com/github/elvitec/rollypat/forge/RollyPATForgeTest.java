/*
 * Checks that constructing mods from their mods.toml files puts a RollyPATForge under RollyPAT's
 * mod id.
 */
package com.github.elvitec.rollypat.forge;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.github.elvitec.rollypat.RollyPAT;

import host.StandInHost;

import org.junit.jupiter.api.Test;

class RollyPATForgeTest {
    @Test
    void forgeConstructsTheModClassThatModsTomlNames() throws Exception {
        assertInstanceOf(RollyPATForge.class, StandInHost.loadMods().get(RollyPAT.MOD_ID));
    }
}
