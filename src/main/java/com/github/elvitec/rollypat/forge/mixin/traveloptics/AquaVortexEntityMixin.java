/*
 * Empty mixin that lets RollyPATMixinPlugin.preApply rewrite AquaVortexEntity's Boltstrike_Entity
 * references to Bolt_strike_Entity.
 */
package com.github.elvitec.rollypat.forge.mixin.traveloptics;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "com.gametechbc.traveloptics.entity.projectiles.aqua_vortex.AquaVortexEntity", remap = false)
abstract class AquaVortexEntityMixin {
}
