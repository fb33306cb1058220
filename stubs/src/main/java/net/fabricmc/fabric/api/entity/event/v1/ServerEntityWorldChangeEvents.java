// Stand-in for Fabric API's ServerEntityWorldChangeEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class ServerEntityWorldChangeEvents {
    public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD = new Event<>(listeners ->
            (player, origin, destination) -> listeners.forEach(listener -> listener.afterChangeWorld(player, origin, destination)));

    public interface AfterPlayerChange {
        /**
         * Takes Level here; Fabric's origin and destination are ServerLevel.
         */
        void afterChangeWorld(ServerPlayer player, Level origin, Level destination);
    }
}
