// Stand-in for Minecraft's SwingAnimation: how an arm swing is drawn.
package net.minecraft.world.item.component;

public enum SwingAnimation {
    DEFAULT
}
