// Stand-in for Minecraft's Items: the items the mod and its example use.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("air");
    public static final Item IRON_SWORD = new Item("iron_sword");
    public static final Item DIAMOND_SWORD = new Item("diamond_sword");
    public static final Item NETHERITE_SWORD = new Item("netherite_sword");
    public static final Item MACE = new Item("mace");
}
