// Stand-in for Minecraft's ServerLevel: holds its entities, counts game time and ticks them; sounds and particles are printed.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    /**
     * Only three damage types are registered here, where Minecraft's registry holds every vanilla
     * type, so any other key finds nothing.
     */
    private final RegistryAccess registryAccess = new RegistryAccess(Map.of(Registries.DAMAGE_TYPE, new Registry<>(Map.of(
            DamageTypes.PLAYER_ATTACK, new DamageType("player"),
            DamageTypes.MOB_ATTACK, new DamageType("mob"),
            DamageTypes.MACE_SMASH, new DamageType("mace_smash")))));
    private long gameTime;

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            entity.tick();
        }
        // The dead leave the level
        entities.removeIf(entity -> {
            if (entity.isAlive()) {
                return false;
            }
            // A dead entity leaves on the next tick, unlike Minecraft, which keeps a dying mob in
            // the level for its death animation.
            entity.discard();
            return true;
        });
    }

    public long getGameTime() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Printed only; Minecraft sends the sound to nearby clients and uses the volume and pitch.
        System.out.println("[sound] " + sound.location() + " at " + pos.x() + " " + pos.y() + " " + pos.z());
    }

    public void sendParticles(SimpleParticleType particle, double x, double y, double z, int count,
                              double xSpread, double ySpread, double zSpread, double speed) {
        System.out.printf("[particle] %s x%d at %.1f %.1f %.1f%n", particle.name(), count, x, y, z);
    }

    // The entity event is a client animation (2 is the hurt flash)
    public void broadcastEntityEvent(Entity entity, byte event) {
    }
}
