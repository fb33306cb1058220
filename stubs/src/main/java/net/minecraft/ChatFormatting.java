// Stand-in for Minecraft's ChatFormatting: the text colours that the mod names.
package net.minecraft;

public enum ChatFormatting {
    YELLOW, AQUA, LIGHT_PURPLE, WHITE, GRAY, DARK_GRAY, GREEN, GOLD
}
