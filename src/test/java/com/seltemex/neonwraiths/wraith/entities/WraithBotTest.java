/*
 * Drives WraithBot duels in a stub level and checks sword damage by tier, weapon and effect, sword
 * reach, creative immunity, the W-tap, the mace launch and smash, the shockwave's sparing of the
 * owner's side, and ordered targets. Each test places entities with the player and bot helpers and
 * points the bot at a target. It then calls level.tick() until tickUntilHurt sees health leave 20
 * or a tick budget runs out. Every helper reads the shared level field, which swordHit swaps for a
 * fresh one, so hits measured one after another in a single test never share entities.
 */
package com.seltemex.neonwraiths.wraith.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

// Duels joined as example/Duel.java joins them: the bot at the origin, the level ticked
class WraithBotTest {
    /**
     * Not final because swordHit replaces it; JUnit's default per-method instances still give each
     * test its own level.
     */
    private ServerLevel level = new ServerLevel();

    @Test
    void swordDuelHitsForTierDamageAndKnocksThePlayerAway() {
        ServerPlayer player = player(2.0);
        bot(WraithBot.Tier.HIGH, Items.NETHERITE_SWORD, player);
        tickUntilHurt(player);
        // A HIGH netherite hit from 2 blocks takes 5.4 health (20 - 14.6), the baseline the next
        // test's effect cases are measured against.
        assertEquals(14.6f, player.getHealth(), 1e-4);
        // The player stands at positive x from the bot at the origin, so positive x velocity means
        // knocked away.
        assertTrue(player.getDeltaMovement().x > 0.0);
        // The knockback velocity only moves the player on the following tick.
        level.tick();
        assertTrue(player.getX() > 2.0);
    }

    @Test
    void swordDamageScalesPerTierWithCapsWeaponAndEffects() {
        assertEquals(4.5f, swordHit(WraithBot.Tier.LOW, Items.NETHERITE_SWORD, null), 1e-4);
        assertEquals(6.3f, swordHit(WraithBot.Tier.SOLO, Items.NETHERITE_SWORD, null), 1e-4);
        assertEquals(4.8f, swordHit(WraithBot.Tier.HIGH, Items.DIAMOND_SWORD, null), 1e-4);
        assertEquals(7.2f, swordHit(WraithBot.Tier.HIGH, Items.NETHERITE_SWORD, new MobEffectInstance(MobEffects.STRENGTH, 0)), 1e-4);
        assertEquals(3.0f, swordHit(WraithBot.Tier.HIGH, Items.NETHERITE_SWORD, new MobEffectInstance(MobEffects.WEAKNESS, 0)), 1e-4);
        // Strength III would go past every tier's cap
        assertEquals(8.0f, swordHit(WraithBot.Tier.LOW, Items.NETHERITE_SWORD, new MobEffectInstance(MobEffects.STRENGTH, 2)), 1e-4);
        assertEquals(10.5f, swordHit(WraithBot.Tier.HIGH, Items.NETHERITE_SWORD, new MobEffectInstance(MobEffects.STRENGTH, 2)), 1e-4);
        assertEquals(12.5f, swordHit(WraithBot.Tier.MASTER, Items.NETHERITE_SWORD, new MobEffectInstance(MobEffects.STRENGTH, 2)), 1e-4);
    }

    @Test
    void swordBotDoesNotHitBeyondItsTiersReach() {
        // 2.85 blocks is past HIGH's reach and 2.75 (set below) within it, so the reach lies
        // between the two.
        ServerPlayer beyond = player(2.85);
        WraithBot bot = bot(WraithBot.Tier.HIGH, Items.NETHERITE_SWORD, beyond);
        // Put back each tick, so that only the reach decides
        for (int tick = 0; tick < 40; tick++) {
            bot.setPos(0.0, 0.0, 0.0);
            level.tick();
        }
        // Exact comparison: any damage at all would fail.
        assertEquals(20.0f, beyond.getHealth());
        beyond.setPos(2.75, 0.0, 0.0);
        tickUntilHurt(beyond);
        assertTrue(beyond.getHealth() < 20.0f);
    }

    @Test
    void creativePlayerTakesNoDamageButFlashesHurt() {
        ServerPlayer player = player(2.0);
        player.setCreative(true);
        bot(WraithBot.Tier.HIGH, Items.NETHERITE_SWORD, player);
        // Health never drops for a creative player, so the loop waits on hurtTime instead.
        for (int tick = 0; tick < 100 && player.hurtTime == 0; tick++) {
            level.tick();
        }
        // Checked on the first tick hurtTime is set, so it must still hold its full value of 10.
        assertEquals(10, player.hurtTime);
        assertEquals(20.0f, player.getHealth());
    }

    @Test
    void soloSwordBotWTapsAfterAHit() {
        ServerPlayer player = player(2.0);
        WraithBot bot = bot(WraithBot.Tier.SOLO, Items.NETHERITE_SWORD, player);
        tickUntilHurt(player);
        // Sprinting stops on the hitting tick and resumes on the very next one.
        assertFalse(bot.isSprinting());
        level.tick();
        assertTrue(bot.isSprinting());
    }

    @Test
    void maceDuelLaunchesWhenTheChargeIsReadyAndSmashesByTheFall() {
        ServerPlayer player = player(12.0);
        WraithBot bot = bot(WraithBot.Tier.SOLO, Items.MACE, player);
        // Ticks 1 through 19: the bot must still be on the ground until the 20th tick.
        for (int tick = 1; tick < 20; tick++) {
            level.tick();
        }
        assertEquals(0.0, bot.getY());
        level.tick();
        // The launch happens on the 20th tick and lifts the bot 0.92 blocks within that tick.
        assertEquals(0.92, bot.getY(), 1e-9);
        double fall = 0.0;
        for (int tick = 0; tick < 100 && player.getHealth() == 20.0f; tick++) {
            // Read before each tick, so it holds the distance fallen when the damaging tick began.
            fall = bot.fallDistance;
            level.tick();
        }
        // The rule for a fall of 3 to 8 blocks, at SOLO's 55%
        assertTrue(fall > 3.0 && fall <= 8.0);
        // For a fall of 4: 7 + 12 + 2 * 1 + 2.5 * 4 = 31, times 0.55 is 17.05, leaving 2.95
        // health.
        assertEquals(20.0 - 0.55 * (7.0 + 12.0 + 2.0 * (fall - 3.0) + 2.5 * fall), player.getHealth(), 1e-4);
        // Bounced at 0.96, then one tick of gravity and drag
        assertEquals((0.96 - 0.08) * 0.98, bot.getDeltaMovement().y, 1e-9);
    }

    @Test
    void smashShockwaveHurtsOthersButSparesTheOwnersSide() {
        ServerPlayer target = player(1.0);
        ServerPlayer owner = player(3.0);
        WraithBot teammate = new WraithBot(level, WraithBot.Tier.LOW, new ItemStack(Items.IRON_SWORD));
        // Teammate and stranger sit mirrored at z = -2 and z = 2, the same distance from the
        // smash, so only ownership tells them apart.
        teammate.setPos(1.0, 0.0, -2.0);
        WraithBot stranger = new WraithBot(level, WraithBot.Tier.LOW, new ItemStack(Items.IRON_SWORD));
        stranger.setPos(1.0, 0.0, 2.0);
        level.addFreshEntity(teammate);
        level.addFreshEntity(stranger);
        WraithBot bot = bot(WraithBot.Tier.SOLO, Items.MACE, target);
        bot.setCommandOwner(owner);
        teammate.setCommandOwner(owner);
        // Falling onto the target
        bot.setPos(0.0, 2.5, 0.0);
        // Downward motion and a 3-block fall make the next tick land as a smash on the target.
        bot.setDeltaMovement(new Vec3(0.0, -0.5, 0.0));
        bot.fallDistance = 3.0;
        level.tick();
        float smash = 20.0f - target.getHealth();
        assertTrue(smash >= 14.0f);
        // The stranger takes 40% of the target's damage: a 14 smash leaves it at 20 - 5.6 = 14.4.
        assertEquals(20.0f - 0.4f * smash, stranger.getHealth(), 1e-4);
        assertEquals(20.0f, teammate.getHealth());
        assertEquals(20.0f, owner.getHealth());
    }

    @Test
    void maceHitOnTheGroundDealsFive() {
        ServerPlayer player = player(1.5);
        bot(WraithBot.Tier.SOLO, Items.MACE, player);
        tickUntilHurt(player);
        // On the ground there is no fall bonus, so a mace hit takes exactly 5.
        assertEquals(15.0f, player.getHealth());
    }

    @Test
    void botHitsATeammateOnlyWhenItsOwnerOrdersIt() {
        // Both iterations share one level, so the first iteration's entities stay in it during the
        // second.
        for (Item weapon : new Item[] {Items.NETHERITE_SWORD, Items.MACE}) {
            ServerPlayer owner = player(-10.0);
            WraithBot teammate = new WraithBot(level, WraithBot.Tier.SOLO, new ItemStack(Items.NETHERITE_SWORD));
            teammate.setPos(1.5, 0.0, 0.0);
            level.addFreshEntity(teammate);
            WraithBot bot = bot(WraithBot.Tier.SOLO, weapon, teammate);
            bot.setCommandOwner(owner);
            teammate.setCommandOwner(owner);
            for (int tick = 0; tick < 40; tick++) {
                level.tick();
            }
            // With the same owner, 40 ticks within reach pass without a hit on the teammate.
            assertEquals(20.0f, teammate.getHealth());
            // The order is fought over the bot's own target
            ServerPlayer ownTarget = player(10.0);
            bot.setTarget(ownTarget);
            // WraithBot prefers the custom target over getTarget(), so the teammate is fought
            // although ownTarget is set.
            bot.setCustomTarget(teammate);
            tickUntilHurt(teammate);
            // The weapon name tells which iteration failed.
            assertTrue(teammate.getHealth() < 20.0f, weapon.name());
            // Once the ordered target is dead the bot fights its own again
            for (int tick = 0; tick < 200 && teammate.isAlive(); tick++) {
                level.tick();
            }
            tickUntilHurt(ownTarget);
            assertTrue(ownTarget.getHealth() < 20.0f, weapon.name());
        }
    }

    /**
     * Returns the damage of the first hit on a full-health player; the effect is added before any
     * tick so it applies to that hit.
     */
    private float swordHit(WraithBot.Tier tier, Item sword, MobEffectInstance effect) {
        level = new ServerLevel();
        ServerPlayer player = player(2.0);
        WraithBot bot = bot(tier, sword, player);
        if (effect != null) {
            bot.addEffect(effect);
        }
        tickUntilHurt(player);
        return 20.0f - player.getHealth();
    }

    private ServerPlayer player(double x) {
        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.setPos(x, 0.0, 0.0);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * The bot is left at the origin, where every test's positions are measured from.
     */
    private WraithBot bot(WraithBot.Tier tier, Item weapon, LivingEntity target) {
        WraithBot bot = new WraithBot(level, tier, new ItemStack(weapon));
        level.addFreshEntity(bot);
        bot.setTarget(target);
        return bot;
    }

    /**
     * Stops on the first tick health differs from exactly 20, or after 100 ticks; it never fails
     * itself, so callers assert afterward.
     */
    private void tickUntilHurt(LivingEntity entity) {
        for (int tick = 0; tick < 100 && entity.getHealth() == 20.0f; tick++) {
            level.tick();
        }
    }
}
