// Stand-in for Minecraft's Font. Nothing is drawn, so it holds nothing.
package net.minecraft.client.gui;

public class Font {
}
