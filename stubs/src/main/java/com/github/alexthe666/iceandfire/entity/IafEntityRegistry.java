// Stand-in for Ice and Fire 2.1.13's IafEntityRegistry: like Forge registry objects, the dragon types can be
// had only once the entity registry has run.
package com.github.alexthe666.iceandfire.entity;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;

public final class IafEntityRegistry {
    private static boolean registered;

    public static final Supplier<EntityType<EntityDragonBase>> LIGHTNING_DRAGON = entry();
    public static final Supplier<EntityType<EntityDragonBase>> FIRE_DRAGON = entry();
    public static final Supplier<EntityType<EntityDragonBase>> ICE_DRAGON = entry();

    public static void register() {
        registered = true;
    }

    private static Supplier<EntityType<EntityDragonBase>> entry() {
        final EntityType<EntityDragonBase> type = new EntityType<>();
        return () -> {
            if (!registered) {
                // Forge's RegistryObject throws NullPointerException here; this stub throws
                // IllegalStateException instead.
                throw new IllegalStateException("Registry Object not present");
            }
            return type;
        };
    }
}
