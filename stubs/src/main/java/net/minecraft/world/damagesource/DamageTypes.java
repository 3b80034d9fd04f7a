// Stand-in for Minecraft's DamageTypes: the keys of the damage types the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public class DamageTypes {
    public static final ResourceKey<DamageType> PLAYER_ATTACK = new ResourceKey<>("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = new ResourceKey<>("mob_attack");
    public static final ResourceKey<DamageType> MACE_SMASH = new ResourceKey<>("mace_smash");
}
