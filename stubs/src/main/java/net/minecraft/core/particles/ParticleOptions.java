// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft): a particle kind.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String name();
}
