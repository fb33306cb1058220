// Stand-in for Minecraft's client: the open screen, the player, the registered keys and the game
// directory. A screen is opened at the GUI size 320 by 240.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public File gameDirectory;
    public Screen screen;
    public Player player;
    public Consumer<Screen> screenOpened = screen -> {
    };

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 320, 240);
            screenOpened.accept(screen);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }
}
