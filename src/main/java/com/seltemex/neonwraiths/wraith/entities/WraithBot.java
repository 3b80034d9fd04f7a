package com.seltemex.neonwraiths.wraith.entities;

import com.seltemex.neonwraiths.wraith.combat.CombatBrain;
import com.seltemex.neonwraiths.wraith.combat.mace.MacePvpBrain;
import com.seltemex.neonwraiths.wraith.combat.swordpvp.SwordPvpBrain;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The tier is fixed at creation. The owner and the ordered target start as null and may change at
 * any time.
 */
public class WraithBot extends Mob {
    public enum Tier { LOW, HIGH, SOLO, MASTER }

    private final Tier tier;
    private final CombatBrain brain;
    private Player commandOwner;
    private LivingEntity customTarget;

    /**
     * The brain is picked once here and kept. Any weapon that is not a mace gets the sword brain.
     */
    public WraithBot(ServerLevel level, Tier tier, ItemStack weapon) {
        super(level, "Wraith");
        this.tier = tier;
        setMainHandItem(weapon);
        // The weapon decides how the bot fights
        this.brain = weapon.is(Items.MACE) ? new MacePvpBrain(this) : new SwordPvpBrain(this);
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        // The owner's order comes before the bot's own target, until its target is dead
        if (customTarget != null && (!customTarget.isAlive() || customTarget.isRemoved())) {
            customTarget = null;
        }
        // With no live order this falls back to the mob target, which may be null. The brains are
        // still called with it.
        LivingEntity target = customTarget != null ? customTarget : getTarget();
        if (target != null && target.isAlive()) {
            getNavigation().moveTo(target, 1.0);
        }
        // Every tick: the brains count down their timers first and check the target themselves
        brain.updateTactics(this, target);
        brain.executeAttack(this, target);
    }

    public Tier getTier() {
        return tier;
    }

    public Player getCommandOwner() {
        return commandOwner;
    }

    public void setCommandOwner(Player commandOwner) {
        this.commandOwner = commandOwner;
    }

    public LivingEntity getCustomTarget() {
        return customTarget;
    }

    public void setCustomTarget(LivingEntity customTarget) {
        // Null clears the order. A dead or removed target is dropped on the next AI step.
        this.customTarget = customTarget;
    }

    // Bots that serve the same owner fight on one side
    public boolean isTeammate(WraithBot other) {
        // Owners are compared by reference. A bot without an owner has no teammates, not even
        // another ownerless bot.
        return commandOwner != null && commandOwner == other.getCommandOwner();
    }
}
