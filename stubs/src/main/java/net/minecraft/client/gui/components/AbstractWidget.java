// Stand-in for Minecraft's AbstractWidget: a box on a screen that draws its message as text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(null, message, x, y, 0xFFFFFF);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the bounds and the left button are checked, while Minecraft also skips widgets that
        // are inactive or hidden.
        if (button != 0 || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onClick();
        return true;
    }

    protected void onClick() {
    }
}
