// Stand-in for Minecraft's GuiGraphics. The renderer is not rebuilt: each draw call prints one line.
package net.minecraft.client.gui;

import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static void print(String call, Object... values) {
        System.out.println(call + " " + List.of(values).stream().map(String::valueOf).collect(Collectors.joining(" ")));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        print("fill", x1, y1, x2, y2, Integer.toHexString(color));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        print("outline", x, y, width, height, Integer.toHexString(color));
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        print("text", x, y, "centered", text.getString());
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        print("text", x, y, text.getString());
        // Returns the starting x, while Minecraft returns the x where the drawn text ends; the
        // colour is ignored here.
        return x;
    }

    /**
     * Nothing is clipped: later calls still print their full coordinates.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        print("scissor", x1, y1, x2, y2);
    }

    public void disableScissor() {
        print("scissor", "off");
    }

    public void renderItem(ItemStack stack, int x, int y) {
        print("item", x, y, stack);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        print("decorations", x, y, text);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        print("tooltip", x, y, lines.stream().map(Component::getString).collect(Collectors.joining(" | ")));
    }
}
