// Stand-in for Minecraft's Entity: a 0.6 x 1.8 box that moves by its velocity over flat ground at y = 0.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final ServerLevel level;
    private final Component name;
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = new RandomSource();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround = true;
    private boolean sprinting;
    private boolean removed;
    public double fallDistance;

    protected Entity(ServerLevel level, String name) {
        this.level = level;
        this.name = Component.literal(name);
    }

    public void tick() {
        Vec3 motion = deltaMovement;
        // Unlike Minecraft, there are no blocks or collisions: y is clamped at 0 as one flat
        // floor.
        position = new Vec3(position.x + motion.x, Math.max(0.0, position.y + motion.y), position.z + motion.z);
        if (position.y > 0.0) {
            // In the air: gravity and drag, and the fall adds up while going down
            onGround = false;
            if (motion.y < 0.0) {
                fallDistance -= motion.y;
            }
            deltaMovement = new Vec3(motion.x * 0.91, (motion.y - 0.08) * 0.98, motion.z * 0.91);
        } else {
            // On the ground: friction, and a landing ends the fall
            onGround = true;
            // A landing here deals no fall damage, which Minecraft's living entities take.
            resetFallDistance();
            deltaMovement = new Vec3(motion.x * 0.6, 0.0, motion.z * 0.6);
        }
    }

    public Level level() {
        return level;
    }

    public DamageSources damageSources() {
        return new DamageSources(level.registryAccess());
    }

    public Component getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        onGround = y <= 0.0;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getY(double heightScale) {
        // Every entity is 1.8 tall and 0.6 wide here, where Minecraft uses each entity type's own
        // size.
        return position.y + 1.8 * heightScale;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z));
    }

    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + 1.8, position.z + 0.3);
    }

    public double distanceTo(Entity other) {
        return Math.sqrt(other.position.subtract(position).lengthSqr());
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public boolean onGround() {
        return onGround;
    }

    public void resetFallDistance() {
        fallDistance = 0.0;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }
}
