// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType SWEEP_ATTACK = new SimpleParticleType("sweep_attack");
    public static final SimpleParticleType GUST_EMITTER_SMALL = new SimpleParticleType("gust_emitter_small");
    public static final SimpleParticleType GUST_EMITTER_LARGE = new SimpleParticleType("gust_emitter_large");
    public static final SimpleParticleType SMALL_GUST = new SimpleParticleType("small_gust");
}
