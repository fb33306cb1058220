// Stand-in for Minecraft's EditBox: a text box that draws its value, or its hint while empty.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint;
    private int maxLength = 32;
    private Consumer<String> responder = value -> {
    };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    /**
     * A value already longer than the new limit is kept whole here, while Minecraft cuts it down.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    /**
     * Text is always appended at the end, while Minecraft inserts at the cursor.
     */
    public void insertText(String text) {
        value = (value + text).substring(0, Math.min(maxLength, value.length() + text.length()));
        responder.accept(value);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (value.isEmpty()) {
            graphics.drawString(null, hint, x, y, 0x808080);
        } else {
            graphics.drawString(null, Component.literal(value), x, y, 0xFFFFFF);
        }
    }
}
