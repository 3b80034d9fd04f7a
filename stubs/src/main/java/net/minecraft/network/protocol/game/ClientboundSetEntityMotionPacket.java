// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: tells a client an entity's new velocity.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket {
    /**
     * Keeps the entity's name, where Minecraft's packet keeps its numeric id.
     */
    private final String entityName;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.entityName = entity.getName().getString();
        this.motion = entity.getDeltaMovement();
    }

    @Override
    public String toString() {
        return String.format("set_entity_motion %s (%.2f, %.2f, %.2f)", entityName, motion.x, motion.y, motion.z);
    }
}
