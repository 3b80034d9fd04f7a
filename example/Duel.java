// The host's part of two duels: Minecraft's server would create the level and tick it; here the stand-in does.
import com.seltemex.neonwraiths.wraith.entities.WraithBot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Duel {
    public static void main(String[] args) {
        duel(WraithBot.Tier.HIGH, Items.NETHERITE_SWORD, 4.0);
        // Far enough that the bot is still in wind-charge range when its first charge is ready
        duel(WraithBot.Tier.SOLO, Items.MACE, 12.0);
    }

    private static void duel(WraithBot.Tier tier, Item weapon, double distance) {
        System.out.println("=== " + tier + " Wraith with a " + weapon.name() + ", " + distance + " blocks from Steve ===");
        ServerLevel level = new ServerLevel();
        ServerPlayer steve = new ServerPlayer(level, "Steve");
        steve.setPos(distance, 0.0, 0.0);
        WraithBot bot = new WraithBot(level, tier, new ItemStack(weapon));
        level.addFreshEntity(steve);
        level.addFreshEntity(bot);
        bot.setTarget(steve);
        for (int tick = 0; tick < 400 && steve.isAlive(); tick++) {
            level.tick();
        }
        System.out.printf("After %d ticks Steve has %.1f health%n", level.getGameTime(), steve.getHealth());
    }
}
