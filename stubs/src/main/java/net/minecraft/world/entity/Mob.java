// Stand-in for Minecraft's Mob: a living entity with a target, a navigation and its own AI step each tick.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public void tick() {
        customServerAiStep((ServerLevel) level());
        super.tick();
    }

    protected void customServerAiStep(ServerLevel level) {
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }
}
