/*
 * Empty mixin whose target, EternalMaelstromTridentEntity, gets its Boltstrike_Entity references
 * rewritten to Bolt_strike_Entity by RollyPATMixinPlugin.preApply.
 */
package com.github.elvitec.rollypat.forge.mixin.traveloptics;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "com.gametechbc.traveloptics.entity.projectiles.aqua_trident.EternalMaelstromTridentEntity", remap = false)
abstract class EternalMaelstromTridentEntityMixin {
}
