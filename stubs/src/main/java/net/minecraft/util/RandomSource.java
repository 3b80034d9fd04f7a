// Stand-in for Minecraft's RandomSource: an entity's own random numbers.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
}
