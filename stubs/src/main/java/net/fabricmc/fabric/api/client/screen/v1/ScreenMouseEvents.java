// Stand-in for Fabric API's ScreenMouseEvents: one event for each screen; a click goes on only if
// every listener allows it.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenMouseEvents {
    private static final Map<Screen, Event<AllowMouseClick>> ALLOW_CLICK = new WeakHashMap<>();

    public static Event<AllowMouseClick> allowMouseClick(Screen screen) {
        return ALLOW_CLICK.computeIfAbsent(screen, s -> new Event<>(listeners -> (target, mouseX, mouseY, button) ->
                listeners.stream().allMatch(listener -> listener.allowMouseClick(target, mouseX, mouseY, button))));
    }

    public interface AllowMouseClick {
        boolean allowMouseClick(Screen screen, double mouseX, double mouseY, int button);
    }
}
