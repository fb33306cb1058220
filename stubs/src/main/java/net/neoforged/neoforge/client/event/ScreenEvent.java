// Stand-in for NeoForge's ScreenEvent.MouseButtonPressed.Pre: when cancelled, the click stops.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class MouseButtonPressed extends ScreenEvent {
        private final int button;

        /**
         * Carries only the button; NeoForge's event also carries the mouse position.
         */
        protected MouseButtonPressed(Screen screen, int button) {
            super(screen);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        public static class Pre extends MouseButtonPressed implements ICancellableEvent {
            public Pre(Screen screen, int button) {
                super(screen, button);
            }
        }
    }
}
