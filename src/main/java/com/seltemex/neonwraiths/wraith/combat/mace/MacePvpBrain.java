/*
 * Drives a bot's mace fighting from two entry points: updateTactics runs the timers and movement
 * (wind-charge launches, mid-air steering toward the target, sprinting), and executeAttack lands a
 * strike whose damage calculateDamage derives from the bot's fall distance and tier. Both share
 * attackDelay, which the launch, misses and strikes set and updateTactics counts down, and
 * isAerialBounce, which marks a bot bounced upward by a smash until it lands or launches again. A
 * launch throws the bot upward so that a later executeAttack while falling counts as a smash,
 * which in turn bounces the bot up for another.
 */
package com.seltemex.neonwraiths.wraith.combat.mace;

import com.seltemex.neonwraiths.wraith.combat.CombatBrain;
import com.seltemex.neonwraiths.wraith.entities.WraithBot;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * MacePvpBrain: Total, Aggressive Mace PvP Tactical Engine
 */
public class MacePvpBrain implements CombatBrain {
    /**
     * Held for getAttackRange and getCooldownTicks, which read the tier from this bot, while the
     * other methods use the bot passed to them.
     */
    private final WraithBot bot;
    
    // Combat State
    private int attackDelay = 0;
    /**
     * Starts at 20, so no wind charge fires until updateTactics has run 20 times.
     */
    private int windChargeCooldown = 20;

    // Performance Metrics
    private int smashCount = 0;
    /**
     * Counts every executeAttack that reaches a swing, including ones the target's hurtServer
     * rejects; misses are not counted.
     */
    private int totalHits = 0;
    private int comboStreak = 0;
    /**
     * Game time of the previous counted swing; zero means there has been none, so the first
     * interval is reported as zero.
     */
    private long lastAttackTime = 0L;
    /**
     * Set after a smash bounce and cleared on landing or on a wind-charge launch; while set, a
     * smash plays the heavy ground sound whatever the fall distance.
     */
    private boolean isAerialBounce = false;

    public MacePvpBrain(WraithBot bot) {
        this.bot = bot;
    }

    @Override
    public void updateTactics(WraithBot bot, LivingEntity target) {
        // Decrement Combat Timers
        if (attackDelay > 0) attackDelay--;
        // Both timers tick down on every call, even when there is no valid target.
        if (windChargeCooldown > 0) windChargeCooldown--;

        if (target == null || !target.isAlive() || target.isRemoved()) return;

        double dist = bot.distanceTo(target);
        WraithBot.Tier tier = bot.getTier();

        // Wind Charge Gap-Closer / Mobility Orchestration
        // If the bot is on the ground and at close ranges (1.8 - 10.0 blocks) and charge is ready, launch!
        if (bot.onGround() && windChargeCooldown <= 0 && dist >= 1.8 && dist <= 10.0) {
            // Returning here skips steering and sprinting for this call, since the launch has just
            // replaced the bot's motion.
            launchWindCharge(bot, target, tier);
            return;
        }

        // Aerial Smash Guidance / Steering
        Vec3 motion = bot.getDeltaMovement();
        // Steering applies only while airborne and near or past the top of the arc (vertical speed
        // below 0.05), so it does not weaken the upward launch.
        if (!bot.onGround() && motion.y < 0.05) {
            // Guidance: Move horizontally towards the target while in the air
            Vec3 toTarget = target.position().subtract(bot.position());
            Vec3 horiz = new Vec3(toTarget.x, 0, toTarget.z);
            // Skipped when the bot is almost straight above the target, where normalizing a
            // near-zero vector would give an unstable direction.
            if (horiz.lengthSqr() > 0.01) {
                // Calculate guidance intensity based on bot tier
                double steerSpeed = (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) ? 0.085 : 0.060;
                Vec3 guide = horiz.normalize().scale(steerSpeed);
                
                // Dive slightly when well above the target
                double diveY = bot.getY() > target.getY() + 1.5 ? -0.035 : 0.0;
                
                // The nudge adds to the current motion rather than replacing it, so repeated calls
                // build up horizontal speed toward the target.
                bot.setDeltaMovement(motion.add(guide.x, diveY, guide.z));
            }
        }

        // Aggressive Chasing
        if (bot.onGround()) {
            // Landing ends the bounce state, so the next smash chooses its sound from fall
            // distance alone.
            isAerialBounce = false;
            if (dist <= 6.0) {
                // Aggressive sprinting behavior when chasing
                bot.setSprinting(true);
            }
        }
    }

    /**
     * Replaces the bot's motion with a fixed lift plus a horizontal push of 0.28 toward the
     * target, then starts the cooldown; without a server level it does nothing and no cooldown is
     * set.
     */
    private void launchWindCharge(WraithBot bot, LivingEntity target, WraithBot.Tier tier) {
        if (!(bot.level() instanceof ServerLevel serverWorld)) return;

        // Trigger throw action
        bot.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);

        // Play Wind Charge launch sounds & particles
        serverWorld.playSound(null, bot.blockPosition(), SoundEvents.WIND_CHARGE_THROW, SoundSource.PLAYERS, 1.0f, 1.0f);
        serverWorld.playSound(null, bot.blockPosition(), SoundEvents.WIND_CHARGE_BURST.value(), SoundSource.PLAYERS, 1.1f, 1.2f);
        serverWorld.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, bot.getX(), bot.getY(), bot.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
        serverWorld.sendParticles(ParticleTypes.SMALL_GUST, bot.getX(), bot.getY() + 0.2, bot.getZ(), 8, 0.3, 0.1, 0.3, 0.05);

        // Apply explosion upward velocity & forward momentum
        Vec3 toTarget = target.position().subtract(bot.position());
        Vec3 horiz = new Vec3(toTarget.x, 0, toTarget.z);
        // When the target is about directly above or below, no forward push is given and the bot
        // rises straight up.
        Vec3 forwardMomentum = horiz.lengthSqr() > 0.01 ? horiz.normalize().scale(0.28) : Vec3.ZERO;

        // Tier based lifts
        double launchY = (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) ? 0.92 : 0.85;
        bot.setDeltaMovement(new Vec3(forwardMomentum.x, launchY, forwardMomentum.z));

        // Apply cooldowns
        windChargeCooldown = (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) ? 55 : 75;
        // Blocks executeAttack for the next 7 ticks of updateTactics so the bot cannot swing
        // straight off the ground as it launches.
        attackDelay = 7; // slight stagger after throw
        isAerialBounce = false;

        if (target instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(Component.literal("§b💨 " + bot.getName().getString() + " §7launched with a §fWind Charge!"), true);
        }
    }

    @Override
    public void executeAttack(WraithBot bot, LivingEntity target) {
        // Checked first, so while a launch, miss or strike delay is running the call is a no-op.
        if (attackDelay > 0) return;
        if (target == null || !target.isAlive() || target.isRemoved()) return;

        if (target instanceof WraithBot otherBot) {
            // Teammate bots are spared unless the bot has been given that exact bot as its custom
            // target.
            if (bot.isTeammate(otherBot) && bot.getCustomTarget() != otherBot) return;
        }

        if (bot.level() instanceof ServerLevel serverWorld) {
            double dist = bot.distanceTo(target);
            // Validate gap criteria
            if (dist > getAttackRange()) return;

            // Only LOW and HIGH tiers can miss; SOLO, MASTER and any other tier always go on to
            // strike.
            WraithBot.Tier tier = bot.getTier();

            // Natural tier variance (random missed swings)
            if (tier == WraithBot.Tier.LOW) {
                // 25% miss rate to represent mechanical reeling
                if (bot.getRandom().nextFloat() < 0.25f) {
                    // A miss still swings and costs a recovery delay, but deals no damage and
                    // leaves the hit and combo counters untouched.
                    attackDelay = 12; // delay cooldown to represent the miss recovery
                    bot.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);
                    return;
                }
            } else if (tier == WraithBot.Tier.HIGH) {
                // 15% miss rate
                if (bot.getRandom().nextFloat() < 0.15f) {
                    attackDelay = 11;
                    bot.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);
                    return;
                }
            }

            Vec3 botMotion = bot.getDeltaMovement();
            // Determine if this is a mace SMASH (Aerial Strike)
            // Requirement: Bot is airborne (!onGround) AND has fall distance or negative vertical velocity
            boolean isSmash = !bot.onGround() && (botMotion.y < -0.05 || bot.fallDistance >= 1.2);
            // Kept for feedback, since a smash resets the fall distance
            double fallDistance = bot.fallDistance;

            bot.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);
            bot.swingForAttack(InteractionHand.MAIN_HAND);

            // Calculate Mace damage
            float damage = calculateDamage(bot, target, serverWorld, isSmash);

            DamageSource attackSource = bot.damageSources().mace(bot);
            // The result records whether the damage was taken; post-attack enchantment effects
            // below run only when it is true.
            boolean hit = target.hurtServer(serverWorld, attackSource, damage);

            // Creative players take no damage; still show the hurt animation
            if (!hit && target instanceof Player player && player.isCreative()) {
                // Broadcasts entity event 2 and sets the hurt timers by hand, since a rejected hit
                // does not set them.
                serverWorld.broadcastEntityEvent(target, (byte)2); 
                target.hurtDuration = 10;
                target.hurtTime = 10;
            }

            if (isSmash) {
                smashCount++;
                // Read before the fall reset below, so heavy means a fall above 4.5 blocks or a
                // smash made during a bounce.
                boolean isHeavy = bot.fallDistance > 4.5 || isAerialBounce;
                
                // High-fidelity sounds & particles
                serverWorld.playSound(null, bot.blockPosition(), isHeavy ? SoundEvents.MACE_SMASH_GROUND_HEAVY : SoundEvents.MACE_SMASH_GROUND, SoundSource.HOSTILE, 1.30f, 1.0f);
                serverWorld.playSound(null, target.blockPosition(), SoundEvents.WIND_CHARGE_BURST.value(), SoundSource.HOSTILE, 1.0f, 1.1f);
                serverWorld.sendParticles(ParticleTypes.GUST_EMITTER_LARGE, target.getX(), target.getY(0.5), target.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                serverWorld.sendParticles(ParticleTypes.SMALL_GUST, target.getX(), target.getY(0.5), target.getZ(), 14, 0.4, 0.3, 0.4, 0.10);

                // Reset fall accumulator
                bot.resetFallDistance();

                // Directional Knockback to Target
                double kbX = target.getX() - bot.getX();
                double kbZ = target.getZ() - bot.getZ();
                double kbDist = Math.sqrt(kbX * kbX + kbZ * kbZ);
                // Skipped when bot and target share a horizontal position, which would make the
                // division by kbDist unstable.
                if (kbDist > 0.001) {
                    target.knockback(0.55, -(kbX / kbDist), -(kbZ / kbDist), attackSource, damage);
                    // Sync the new motion to the player's client
                    if (target instanceof ServerPlayer serverPlayer) {
                        // Sends the target's new motion straight to its client after the
                        // knockback.
                        serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
                    }
                }

                // Omnidirectional Radial Shockwave (hits adjacent targets)
                AABB shockwaveArea = target.getBoundingBox().inflate(3.5);
                // Searches 3.5 blocks around the target's box, leaving out the bot, the target
                // itself and dead entities.
                List<LivingEntity> surrounding = serverWorld.getEntitiesOfClass(LivingEntity.class, shockwaveArea, 
                        e -> e != bot && e != target && e.isAlive());
                
                for (LivingEntity nearby : surrounding) {
                    if (nearby instanceof WraithBot otherBot && bot.isTeammate(otherBot)) continue;
                    // The bot's command owner is never hit by its own shockwave.
                    if (bot.getCommandOwner() != null && nearby.getUUID().equals(bot.getCommandOwner().getUUID())) continue;

                    double dX = nearby.getX() - target.getX();
                    double dZ = nearby.getZ() - target.getZ();
                    double dDist = Math.sqrt(dX * dX + dZ * dZ);
                    if (dDist > 0.001) {
                        // Each bystander gets 40% of the smash damage and is pushed along the line
                        // from the target to itself; one standing directly above or below the
                        // target gets neither.
                        nearby.knockback(0.40, -(dX / dDist), -(dZ / dDist), attackSource, damage * 0.40f);
                        nearby.hurtServer(serverWorld, attackSource, damage * 0.40f);
                    }
                }

                // Make the bot bounce up in the air after smash attack to chase and
                // aggressively follow the target
                double bounceVelocity = (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) ? 0.96 : 0.88;
                // The bounce keeps 30% of the horizontal speed and sets a fresh upward speed, so
                // the bot rises above the target again for another smash.
                bot.setDeltaMovement(new Vec3(botMotion.x * 0.3, bounceVelocity, botMotion.z * 0.3));
                isAerialBounce = true;
                
                attackDelay = 8; // slight cooldown after a smash
            } else {
                // Normal ground hit - weak mace swing
                serverWorld.playSound(null, bot.blockPosition(), SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.HOSTILE, 1.0f, 1.0f);
                // Ground hits wait the tier's full cooldown of 12 to 14 ticks, longer than the 8
                // ticks after a smash.
                attackDelay = getCooldownTicks();
            }

            if (hit) {
                EnchantmentHelper.doPostAttackEffects(serverWorld, target, attackSource);
            }

            // Performance stats and combat feedback broadcaster
            totalHits++;
            long currentTick = serverWorld.getGameTime();
            // For example, swings at game times 1000 and 1020 give an interval of 20.
            long intervalTicks = lastAttackTime > 0 ? (currentTick - lastAttackTime) : 0;
            lastAttackTime = currentTick;

            // An interval from 1 to 25 ticks extends the streak, so the 20 above adds one; a
            // longer gap, or the first swing, restarts it at 1.
            if (intervalTicks > 0 && intervalTicks <= 25) {
                comboStreak++;
            } else {
                comboStreak = 1;
            }

            // System Log feedback
            System.out.println(String.format("[MACE_PVP] Bot: %s | Hit #%d | Type: %s | FallDist: %.2fb | Gap: %dt | Combo: %dx | Dmg: %.1f | TargetHP: %.1f",
                    bot.getName().getString(), totalHits, isSmash ? "SMASH_ATTACK" : "GROUND_HIT", 
                    fallDistance, intervalTicks, comboStreak, damage, target.getHealth()));

            if (target instanceof ServerPlayer serverPlayer) {
                String botActionMsg;
                if (isSmash) {
                    botActionMsg = String.format("§6[Mace PvP] §c§lSMASH #%d! §7| §eFall: §a%.1fb §7| §cDmg: §e%.1f §7| §bWind Burst! §d(%dx)",
                            smashCount, fallDistance, damage, comboStreak);
                } else {
                    botActionMsg = String.format("§6[Mace PvP] §7Hit #%d §7| §eReach: §a%.2fb §7| §eGap: §b%dt §7| §dCombo: %dx",
                            totalHits, dist, intervalTicks, comboStreak);
                }
                serverPlayer.sendSystemMessage(Component.literal(botActionMsg), true);
            }
        }
    }

    /**
     * For a smash, the fall distance, raised to at least 1.5, gives a piecewise bonus that slopes
     * 4, 2 then 1 per block and meets at 12 for 3 blocks and 22 for 8, plus 2.5 per block. Base 7
     * is added, and the sum is scaled and clamped by tier. A 5-block fall gives 7 + 16 + 12.5 =
     * 35.5, which becomes 19.5 for SOLO or MASTER, 16.0 for HIGH and 12.4 for other tiers.
     */
    private float calculateDamage(WraithBot bot, LivingEntity target, ServerLevel serverWorld, boolean isSmash) {
        ItemStack mainHand = bot.getMainHandItem();
        float baseDmg = 7.0f; // Mace base damage

        if (isSmash) {
            // Fall distance scaling plus a density-style bonus
            double fall = Math.max(1.5, bot.fallDistance);
            double fallBonus;
            if (fall <= 3.0) {
                fallBonus = 4.0 * fall;
            } else if (fall <= 8.0) {
                fallBonus = 12.0 + (2.0 * (fall - 3.0));
            } else {
                fallBonus = 22.0 + (fall - 8.0);
            }
            double densityBonus = 2.5 * fall;
            float rawSmashDamage = (float) (baseDmg + fallBonus + densityBonus);
            
            // Tier scaling of smash damage, clamped per tier
            WraithBot.Tier tier = bot.getTier();
            if (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) {
                // The floor governs short falls: the 1.5-block minimum gives a raw 16.75, and
                // 16.75 × 0.55 = 9.2 is raised to 14.
                return Math.min(26.0f, Math.max(14.0f, rawSmashDamage * 0.55f));
            } else if (tier == WraithBot.Tier.HIGH) {
                return Math.min(20.0f, Math.max(11.0f, rawSmashDamage * 0.45f));
            } else {
                return Math.min(15.0f, Math.max(8.0f, rawSmashDamage * 0.35f));
            }
        } else {
            // Normal weak hit
            DamageSource tempSource = bot.damageSources().mobAttack(bot);
            // Enchantments on the main-hand item modify the base 7 against this target before the
            // 0.65 scale.
            float modified = EnchantmentHelper.modifyDamage(serverWorld, mainHand, target, tempSource, baseDmg);
            // An unchanged 7 gives 4.55, which the floor raises to 5.
            return Math.max(5.0f, modified * 0.65f);
        }
    }

    @Override
    public double getAttackRange() {
        // Unlike the other tier checks, LOW is tested on its own here, and every tier other than
        // LOW and HIGH gets the 3.0 reach.
        WraithBot.Tier tier = bot.getTier();
        if (tier == WraithBot.Tier.LOW) {
            return 2.50;
        } else if (tier == WraithBot.Tier.HIGH) {
            return 2.80;
        } else {
            return 3.00;
        }
    }

    @Override
    public int getCooldownTicks() {
        WraithBot.Tier tier = bot.getTier();
        // Used only for ground hits; this sets the delay executeAttack waits before the next
        // swing.
        if (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) {
            return 12; // 0.6 seconds
        } else if (tier == WraithBot.Tier.HIGH) {
            return 13;
        } else {
            return 14;
        }
    }
}
