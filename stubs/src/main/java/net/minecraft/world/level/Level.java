// Stand-in for Minecraft's Level: the world an entity is in; ServerLevel is the server's.
package net.minecraft.world.level;

public abstract class Level {
}
