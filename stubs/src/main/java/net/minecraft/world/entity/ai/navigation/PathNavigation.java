// Stand-in for Minecraft's PathNavigation: no path finding, a mob walks straight over the flat ground.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    // speed 1.0 walks 0.2 blocks a tick, sprinting 30% faster; it stops a block short of the entity
    public void moveTo(Entity entity, double speed) {
        Vec3 toEntity = entity.position().subtract(mob.position());
        Vec3 horiz = new Vec3(toEntity.x, 0.0, toEntity.z);
        if (!mob.onGround() || horiz.lengthSqr() < 1.0) {
            return;
        }
        Vec3 step = horiz.normalize().scale(0.2 * speed * (mob.isSprinting() ? 1.3 : 1.0));
        mob.setDeltaMovement(new Vec3(step.x, mob.getDeltaMovement().y, step.z));
    }
}
