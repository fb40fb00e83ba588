// Stand-in of the game for running the mod here, not Minecraft itself: the integrated server, with an overworld and the End.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2989 advancementLoader = new class_2989();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Host side: starts the server; the overworld spawns players at spawnPos, the End has its platform. */
    public MinecraftServer(class_2338 spawnPos) {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, spawnPos));
        worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, new class_2338(100, 49, 0)));
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    /** Runs the task on the server thread, at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Host side: one tick, the tasks given so far, then the END_SERVER_TICK listeners. */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
