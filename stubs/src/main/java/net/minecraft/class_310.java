// Stand-in of the game for running the mod here, not Minecraft itself: MinecraftClient, playing on the integrated server.
package net.minecraft;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {

    private static class_310 instance;

    /** The player, null before joining; here it is the integrated server's player itself. */
    public class_3222 field_1724;
    private final MinecraftServer server;
    private final Map<String, String> language = new HashMap<>();

    /** Host side: the client, with the en_us names of every assets/<namespace>/lang/en_us.json. */
    public class_310(MinecraftServer server) {
        this.server = server;
        for (Map.Entry<Path, Path> file : class_2989.resources("assets", "lang").entrySet()) {
            if (file.getKey().endsWith("en_us.json")) {
                class_2989.readJson(file.getValue()).entrySet()
                        .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        instance = this;
    }

    /** Host side: the running client. */
    public static class_310 getInstance() {
        return instance;
    }

    /** Host side. */
    public MinecraftServer getServer() {
        return server;
    }

    /** Host side: one tick, firing the END_CLIENT_TICK listeners. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host side: the text shown for a translation key; the key itself where no lang file has it. */
    public String translate(String key) {
        return language.getOrDefault(key, key);
    }
}
