// Stand-in for Minecraft's DamageSources: makes damage sources from a level's damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.lookupOrThrow(Registries.DAMAGE_TYPE);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(damageTypes.getOrThrow(DamageTypes.MOB_ATTACK), mob, mob);
    }

    public DamageSource mace(Entity attacker) {
        return new DamageSource(damageTypes.getOrThrow(DamageTypes.MACE_SMASH), attacker, attacker);
    }
}
