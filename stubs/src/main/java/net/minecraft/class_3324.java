// Stand-in of the game for running the mod here, not Minecraft itself: PlayerManager, the players on the server.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {

    private final MinecraftServer server;
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }

    /** Host side: a player joins at the overworld's spawn, with an offline-mode id from the name. */
    public class_3222 join(String name) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        class_2338 spawn = overworld.method_43126();
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, uuid, overworld, spawn.method_10263() + 0.5, spawn.method_10264(),
                spawn.method_10260() + 0.5);
        players.put(uuid, player);
        return player;
    }

    /** Host side. */
    public void leave(class_3222 player) {
        players.remove(player.method_5667());
    }

    /** Host side. */
    public Collection<class_3222> players() {
        return players.values();
    }
}
