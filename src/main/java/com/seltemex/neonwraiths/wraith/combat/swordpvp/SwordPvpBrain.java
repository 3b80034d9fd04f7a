package com.seltemex.neonwraiths.wraith.combat.swordpvp;

import com.seltemex.neonwraiths.wraith.combat.CombatBrain;
import com.seltemex.neonwraiths.wraith.entities.WraithBot;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

/**
 * Sword combat brain. All state is per instance; getAttackRange and getCooldownTicks read the bot
 * given to the constructor, not the bot passed to the tactic methods.
 */
public class SwordPvpBrain implements CombatBrain {
    private final WraithBot bot;
    private int attackDelay = 0;

    // W-Tap State Tracker
    private int wTapResetTicks = 0;

    // Strafing / Side-stepping variables
    private int strafeDir = 1; // 1 for right, -1 for left
    private int strafeChangeTimer = 0;

    // Logging metrics
    private int botHitCount = 0;
    private int botComboStreak = 0;
    private long lastAttackTime = 0;

    public SwordPvpBrain(WraithBot bot) {
        this.bot = bot;
    }

    @Override
    public void updateTactics(WraithBot bot, LivingEntity target) {
        // Counters tick before the target check, so the cooldown and the w-tap timer keep running
        // while there is no valid target.
        if (attackDelay > 0) {
            attackDelay--;
        }

        // W-Tapping cooldown ticker
        if (wTapResetTicks > 0) {
            wTapResetTicks--;
            // Sprint comes back only on the tick the counter reaches zero. After a hit it is set
            // to 1, so the next updateTactics call restores sprint.
            if (wTapResetTicks == 0) {
                bot.setSprinting(true);
            }
        }

        if (target == null || !target.isAlive() || target.isRemoved()) {
            return;
        }

        double dist = bot.distanceTo(target);
        WraithBot.Tier tier = bot.getTier();

        // Ensure constant sprinting for momentum
        if (dist <= 7.0 && wTapResetTicks <= 0) {
            // This is skipped while a w-tap is pending. Otherwise the sprint stop set by a hit
            // would be undone before it took effect.
            bot.setSprinting(true);
        }

        // Erratic Strafing / Sidestepping for Tier SOLO, MASTER, and HIGH
        if (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER || tier == WraithBot.Tier.HIGH) {
            strafeChangeTimer++;
            // The threshold is re-rolled every tick in 25..44. A flip never happens before 26
            // ticks and always happens by 45.
            if (strafeChangeTimer > (25 + bot.getRandom().nextInt(20))) {
                strafeDir *= -1; // Flip side-stepping direction
                strafeChangeTimer = 0;
            }

            // Side-step while within strafing distance of the target
            if (bot.onGround() && dist <= 3.8 && dist >= 1.2) {
                Vec3 toTarget = target.position().subtract(bot.position());
                Vec3 horiz = new Vec3(toTarget.x, 0, toTarget.z);
                // Skips offsets under 0.1 blocks horizontally, so normalize never gets a near-zero
                // vector.
                if (horiz.lengthSqr() > 0.01) {
                    Vec3 dirNorm = horiz.normalize();
                    // Perpendicular vector: (-z, 0, x)
                    Vec3 perp = new Vec3(-dirNorm.z * strafeDir, 0, dirNorm.x * strafeDir);
                    
                    double strafeSpeed = (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) ? 0.075 : 0.055;
                    Vec3 strafeBoost = perp.scale(strafeSpeed);
                    bot.setDeltaMovement(bot.getDeltaMovement().add(strafeBoost.x, 0, strafeBoost.z));
                }
            }

            // Minor backward step if overlapping the target too closely
            if (dist < 1.4 && bot.onGround()) {
                Vec3 awayFromTarget = bot.position().subtract(target.position());
                Vec3 horiz = new Vec3(awayFromTarget.x, 0, awayFromTarget.z);
                if (horiz.lengthSqr() > 0.01) {
                    Vec3 backstep = horiz.normalize().scale(0.06);
                    bot.setDeltaMovement(bot.getDeltaMovement().add(backstep.x, 0, backstep.z));
                }
            }
        }
    }

    @Override
    public void executeAttack(WraithBot bot, LivingEntity target) {
        if (attackDelay > 0 || target == null || !target.isAlive() || target.isRemoved()) {
            return;
        }

        // Block bots from attacking their teammates unless it is the bot's custom target
        if (target instanceof WraithBot otherBot) {
            if (bot.isTeammate(otherBot)) {
                // A teammate is attacked only when it is the bot's custom target.
                if (bot.getCustomTarget() != otherBot) {
                    return;
                }
            }
        }

        // Outside a server level nothing happens and no cooldown is started.
        if (!(bot.level() instanceof ServerLevel serverWorld)) return;

        double dist = bot.distanceTo(target);
        // Range is checked before the whiff roll, so being out of reach never costs a cooldown.
        if (dist > getAttackRange()) {
            return;
        }

        WraithBot.Tier tier = bot.getTier();

        // Whiff probabilities per tier
        if (tier == WraithBot.Tier.LOW) {
            // 25% chance to whiff the attack
            if (bot.getRandom().nextFloat() < 0.25f) {
                // Each tier's whiff delay is shorter than its full cooldown: 11 vs 13, 10 vs 12, 9
                // vs 12. Whiffs are not counted in the hit stats.
                attackDelay = 11; // Slightly delayed since whiffing
                bot.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);
                return;
            }
        } else if (tier == WraithBot.Tier.HIGH) {
            // 12% chance to miss
            if (bot.getRandom().nextFloat() < 0.12f) {
                attackDelay = 10;
                bot.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);
                return;
            }
        } else if (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) {
            // 5% miss chance
            if (bot.getRandom().nextFloat() < 0.05f) {
                attackDelay = 9;
                bot.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);
                return;
            }
        }

        // --- SUCCESSFUL ATTACK EXECUTION ---

        // Start hit cooldown
        attackDelay = getCooldownTicks();

        // Swing animation
        bot.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);
        bot.swingForAttack(InteractionHand.MAIN_HAND);

        // Calculate custom damage values
        float damage = calculateDamage(bot, target, serverWorld);

        // Visual/Audio effects
        serverWorld.playSound(null, bot.blockPosition(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.HOSTILE, 1.1f, 1.0f);
        serverWorld.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY(0.5), target.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
        
        // Create player_attack DamageSource directly
        var damageTypeRegistry = serverWorld.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE);
        Holder.Reference<DamageType> attackHolder = damageTypeRegistry.getOrThrow(DamageTypes.PLAYER_ATTACK);
        // The bot is both the direct and the causing entity.
        DamageSource attackSource = new DamageSource(attackHolder, bot, bot);
        
        // Apply damage (respects invulnerability frames)
        boolean hit = target.hurtServer(serverWorld, attackSource, damage);

        // If the hit is blocked by Creative player invulnerability, broadcast a red injury bounce so players know they were struck
        if (!hit && target instanceof Player targetPlayer && targetPlayer.isCreative()) {
            serverWorld.broadcastEntityEvent(target, (byte) 2);
            target.hurtDuration = 10;
            target.hurtTime = 10;
        }

        // Custom vanilla-style knockback, applied whether or not the damage landed
        double kbX = target.getX() - bot.getX();
        double kbZ = target.getZ() - bot.getZ();
        // If the two are at the same horizontal spot, there is no knockback and no motion packet.
        double kbDist = Math.sqrt(kbX * kbX + kbZ * kbZ);
        if (kbDist > 0.001) {
            kbX /= kbDist;
            kbZ /= kbDist;
            double kbStrength = (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) ? 0.48 : 0.42;
            // knockback pushes away from the given vector. Negating bot-to-target sends the target
            // away from the bot.
            target.knockback(kbStrength, -kbX, -kbZ, attackSource, damage);

            // Send the updated velocity directly to the victim
            if (target instanceof ServerPlayer serverPlayer) {
                // A player's movement is driven by its client, so the new velocity has to be sent
                // explicitly.
                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
            }
        }

        // Enchantment effects and w-tap happen only on landed hits. Knockback and stats happen
        // either way.
        if (hit) {
            // Enchantment hooks
            EnchantmentHelper.doPostAttackEffects(serverWorld, target, attackSource);

            // W-Tap & Movement Momentum Consumption
            if (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) {
                // Stop sprinting for 1 tick and slow movement
                bot.setSprinting(false);
                wTapResetTicks = 1; // Sprints again next logic tick
                Vec3 motion = bot.getDeltaMovement();
                // Only horizontal speed is cut; vertical motion is kept.
                bot.setDeltaMovement(new Vec3(motion.x * 0.65, motion.y, motion.z * 0.65));
            } else if (tier == WraithBot.Tier.HIGH) {
                // 85% Chance to W-tap on High Tier bots
                if (bot.getRandom().nextFloat() < 0.85f) {
                    bot.setSprinting(false);
                    wTapResetTicks = 1;
                }
                Vec3 motion = bot.getDeltaMovement();
                bot.setDeltaMovement(new Vec3(motion.x * 0.75, motion.y, motion.z * 0.75));
            }
        }

        // Update Combo Continuity & Log stats to Console and players
        botHitCount++;
        long currentTick = serverWorld.getGameTime();
        // The first attack gives a gap of 0 and a streak of 1. A gap of 1..20 ticks continues the
        // streak; anything else, including a same-tick gap of 0, resets it.
        long intervalTicks = (lastAttackTime > 0) ? (currentTick - lastAttackTime) : 0;
        lastAttackTime = currentTick;
        if (intervalTicks > 0 && intervalTicks <= 20) {
            botComboStreak++;
        } else {
            botComboStreak = 1;
        }

        // Console log for server console and action bar message to the target player
        String botLogLine = String.format("[SWORD_PVP] Bot: %s | Hit #%d | Reach: %.2fb | Gap: %dt | Combo: %dx | Dmg: %.1f | TargetHP: %.1f",
                bot.getName().getString(), botHitCount, dist, intervalTicks, botComboStreak, damage, target.getHealth());
        System.out.println(botLogLine);

        if (target instanceof ServerPlayer serverPlayer) {
            // § codes are Minecraft chat colour codes.
            String botActionMsg = String.format("§b[Sword PvP] §fHit #%d §7| §eReach: §a%.2fb §7| §eGap: §b%dt §7| §dCombo: %dx",
                    botHitCount, dist, intervalTicks, botComboStreak);
            // true shows the message on the action bar, not in chat.
            serverPlayer.sendSystemMessage(Component.literal(botActionMsg), true);
        }
    }

    /**
     * Calculate damage with weapon, enchantment and Strength/Weakness bonuses,
     * scaled per bot tier.
     */
    private float calculateDamage(WraithBot bot, LivingEntity target, ServerLevel serverWorld) {
        ItemStack mainHand = bot.getMainHandItem();
        
        // Base Sword Damage (without enchantments)
        float baseDmg = 9.0f; // Default netherite sword base damage
        // Any other item, including an empty hand, keeps the 9.0 default.
        if (mainHand.is(Items.NETHERITE_SWORD)) {
            baseDmg = 9.0f;
        } else if (mainHand.is(Items.DIAMOND_SWORD)) {
            baseDmg = 8.0f;
        } else if (mainHand.is(Items.IRON_SWORD)) {
            baseDmg = 7.0f;
        }

        // Apply weapon enchantments (Sharpness, Smite, Bane of Arthropods)
        DamageSource tempSource = bot.damageSources().mobAttack(bot);
        // The enchantment bonus is computed with a mob-attack source. The actual hit uses the
        // player_attack source.
        float weaponDmg = EnchantmentHelper.modifyDamage(serverWorld, mainHand, target, tempSource, baseDmg);

        // Apply Strength / Weakness potion adjustments
        float strengthBonus = 0.0f;
        MobEffectInstance strengthEffect = bot.getEffect(MobEffects.STRENGTH);
        if (strengthEffect != null) {
            strengthBonus = (strengthEffect.getAmplifier() + 1) * 3.0f;
        }
        MobEffectInstance weaknessEffect = bot.getEffect(MobEffects.WEAKNESS);
        float weaknessPenalty = 0.0f;
        if (weaknessEffect != null) {
            weaknessPenalty = (weaknessEffect.getAmplifier() + 1) * 4.0f;
        }

        // Only the final fallback floors at 1.0. The tier branches cap the top only, so heavy
        // Weakness can leave them at zero or below.
        float totalDamage = weaponDmg + strengthBonus - weaknessPenalty;

        // Scale damage per tier:
        // Tier LOW: 50% damage, capped at 8.0
        // Tier HIGH: 60% damage, capped at 10.5
        // Tier SOLO/MASTER: 70% damage, capped at 12.5
        if (bot.getTier() == WraithBot.Tier.LOW) {
            // An unenchanted netherite sword gives 9 × 0.5 = 4.5. The 8.0 cap is reached at a
            // total of 16.
            return Math.min(8.0f, totalDamage * 0.5f);
        } else if (bot.getTier() == WraithBot.Tier.HIGH) {
            return Math.min(10.5f, totalDamage * 0.6f);
        } else if (bot.getTier() == WraithBot.Tier.SOLO || bot.getTier() == WraithBot.Tier.MASTER) {
            // An unenchanted netherite sword gives 9 × 0.7 = 6.3. The cap is reached at a total of
            // about 17.9.
            return Math.min(12.5f, totalDamage * 0.7f);
        }

        return Math.max(1.0f, totalDamage);
    }

    @Override
    public double getAttackRange() {
        WraithBot.Tier tier = bot.getTier();
        // Compared against distanceTo in executeAttack, which measures between entity positions.
        if (tier == WraithBot.Tier.LOW) return 2.4;
        if (tier == WraithBot.Tier.HIGH) return 2.8;
        return 3.1; // SOLO / MASTER get the longest reach
    }

    @Override
    public int getCooldownTicks() {
        // SOLO & MASTER: 12
        // HIGH: 12
        // LOW: 13
        WraithBot.Tier tier = bot.getTier();
        // HIGH shares the 12-tick cooldown with SOLO and MASTER; only LOW and any other tier use
        // 13.
        if (tier == WraithBot.Tier.SOLO || tier == WraithBot.Tier.MASTER) return 12;
        if (tier == WraithBot.Tier.HIGH) return 12;
        return 13;
    }
}
