package com.seltemex.neonwraiths.wraith.combat;

import com.seltemex.neonwraiths.wraith.entities.WraithBot;

import net.minecraft.world.entity.LivingEntity;

// How a WraithBot fights with its weapon: it moves first, then attacks, every tick
public interface CombatBrain {
    void updateTactics(WraithBot bot, LivingEntity target);

    void executeAttack(WraithBot bot, LivingEntity target);

    double getAttackRange();

    int getCooldownTicks();
}
