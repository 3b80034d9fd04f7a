// Stand-in for Minecraft's ResourceKey: names a registry or one of its entries.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
}
