// Stand-in for Minecraft's Player: survival by default; a creative player takes no damage.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    private boolean creative;

    protected Player(ServerLevel level, String name) {
        super(level, name);
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // Minecraft's creative players still take void and /kill damage; here they take none.
        return !creative && super.hurtServer(level, source, damage);
    }
}
