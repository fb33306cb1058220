// Stand-in for Minecraft's integrated server, which shares the client's one thread here.
package net.minecraft.server;

public class MinecraftServer {
    public void execute(Runnable task) {
        task.run();
    }
}
