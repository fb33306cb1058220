// Stand-in for Minecraft's Screen: a title, the widgets added in init, and the mouse and shift
// state that the host sets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public static boolean shiftDown;

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    /**
     * Reads the static flag that the host sets, unlike Minecraft, which polls the window's shift
     * keys.
     */
    public static boolean hasShiftDown() {
        return shiftDown;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new Font();
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public AbstractWidget getFocused() {
        return focused;
    }

    /**
     * Draws nothing, unlike Minecraft, which draws a background.
     */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(widget -> widget.render(graphics, mouseX, mouseY, partialTick));
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    /**
     * Always false; Minecraft forwards the scroll to the widget under the mouse.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }
}
