// Stand-in for Minecraft's LivingEntity: 20 health, effects and a main-hand item.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private ItemStack mainHandItem = new ItemStack(Items.AIR);
    private float health = 20.0f;
    public int hurtTime;
    public int hurtDuration;

    protected LivingEntity(ServerLevel level, String name) {
        super(level, name);
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0f;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // Unlike Minecraft, armor, invulnerability ticks and hurtTime are skipped; raw damage
        // always lands and true is returned.
        health = Math.max(0.0f, health - damage);
        return true;
    }

    // x and z point from this entity toward the attacker; the push goes the other way
    public void knockback(double strength, double x, double z, DamageSource source, float damage) {
        // Minecraft also halves the current motion, lifts a grounded target and applies knockback
        // resistance; this stub does none of these.
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(getDeltaMovement().add(-push.x, 0.0, -push.z));
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public void setMainHandItem(ItemStack mainHandItem) {
        this.mainHandItem = mainHandItem;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public void addEffect(MobEffectInstance instance) {
        effects.put(instance.getEffect(), instance);
    }

    // The swing is an animation that only clients draw
    public void swing(InteractionHand hand, SwingAnimation animation) {
    }

    public void swingForAttack(InteractionHand hand) {
    }
}
