// Stand-in for Minecraft's Component: a literal text, or a translatable one resolved from the loaded
// language file.
// Styles are not drawn, so withStyle keeps none.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import net.minecraft.ChatFormatting;

public final class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public String getString() {
        if (args == null) return key;
        Object[] resolved = args.clone();
        for (int i = 0; i < resolved.length; i++) {
            if (resolved[i] instanceof Component c) resolved[i] = c.getString();
        }
        String pattern = LANGUAGE.getOrDefault(key, key);
        try {
            // String.format accepts every Java format code, while Minecraft's translations accept
            // only %s and %n$s.
            return String.format(pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    public Component copy() {
        return new Component(key, args);
    }

    public Component withStyle(ChatFormatting style) {
        return this;
    }
}
