// Stand-in for Minecraft's EntityType: plain, one instance a type.
package net.minecraft.world.entity;

public class EntityType<T> {
}
