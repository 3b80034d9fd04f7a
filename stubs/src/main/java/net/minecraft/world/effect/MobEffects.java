// Stand-in for Minecraft's MobEffects: the effects the mod reads.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect STRENGTH = new MobEffect("strength");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
}
