// Stand-in for net.minecraft.world.effect.MobEffect (Minecraft): a status effect kind.
package net.minecraft.world.effect;

public record MobEffect(String name, boolean beneficial) {}
