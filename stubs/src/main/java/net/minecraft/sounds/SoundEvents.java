// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = new SoundEvent("player.attack.knockback");
    public static final SoundEvent PLAYER_ATTACK_STRONG = new SoundEvent("player.attack.strong");
    public static final SoundEvent WIND_CHARGE_THROW = new SoundEvent("wind_charge.throw");
    public static final Holder.Reference<SoundEvent> WIND_CHARGE_BURST = new Holder.Reference<>(new SoundEvent("wind_charge.burst"));
    public static final SoundEvent MACE_SMASH_GROUND = new SoundEvent("mace.smash_ground");
    public static final SoundEvent MACE_SMASH_GROUND_HEAVY = new SoundEvent("mace.smash_ground_heavy");
}
