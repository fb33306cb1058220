// Stand-in for Minecraft's Level: a dimension, on the server or the client side.
package net.minecraft.world.level;

public record Level(String dimension, boolean isClientSide) {
}
