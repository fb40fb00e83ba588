/*
 * Gives tests one way to set up players and move time. join adds a player, optionally with the key
 * item, and pressZ presses Z on that player's client and ticks once. inMaze and inHalls build on
 * pressZ: each asserts the stage's arrival point, then clears the player's messages (and, in
 * inMaze, sounds) so a test sees only what follows. tick advances the client before the server in
 * every round.
 */
package zaltalia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

/**
 * The one game all tests share, as the mod keeps its state in statics: the stand-in loader loads the mod
 * through fabric.mod.json, then a server with its overworld spawn at (0, 64, 0) and a client start.
 */
final class Game {

    static final MinecraftServer SERVER;
    static final class_310 CLIENT;

    static {
        // The mod is loaded before the server and client are built, so its registrations and event
        // listeners exist when they start.
        ModLoader.load(true);
        SERVER = new MinecraftServer(new class_2338(0, 64, 0));
        CLIENT = new class_310(SERVER);
    }

    static class_1792 item() {
        // Looks the key item up in the item registry under MOD_ID with the path "zaltalia".
        return class_7923.field_41178.get(class_2960.method_60655(YellowBambooLabyrinth.MOD_ID, "zaltalia"));
    }

    static class_3222 join(String name, boolean withItem) {
        class_3222 player = SERVER.method_3760().join(name);
        if (withItem) {
            // The item goes to inventory index 35 rather than index 0.
            player.method_31548().method_5447(35, new class_1799(item()));
        }
        return player;
    }

    /** Presses Z the given times on the player's client, then lets one tick pass. */
    static void pressZ(class_3222 player, int presses) {
        // Key handling and the client's send both act for this field's player, so it is set before
        // any press.
        CLIENT.field_1724 = player;
        for (int i = 0; i < presses; i++) {
            // All presses happen before the tick, and EntryTest relies on each of them being
            // handled on its own.
            class_304.onKeyPressed(GLFW.GLFW_KEY_Z);
        }
        tick(1);
    }

    static class_3222 inMaze(String name) {
        class_3222 player = join(name, true);
        pressZ(player, 1);
        // Fails here if entry did not work, so a later assertion does not report a misleading
        // cause.
        assertEquals(List.of(50003.5, 201.0, 50003.5), position(player));
        player.messages.clear();
        player.sounds.clear();
        return player;
    }

    static class_3222 inHalls(String name) {
        class_3222 player = inMaze(name);
        // Standing on MAZE_EXIT_POS moves the player to the halls spawn within one tick. Sounds
        // and advancements are kept, and HallsTest reads both.
        player.setPos(50332, 201, 50332);
        tick(1);
        assertEquals(List.of(62003.5, 141.0, 62003.5), position(player));
        player.messages.clear();
        return player;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Client first, so a request sent during the client tick is handled by the server in
            // the same round.
            CLIENT.tick();
            SERVER.tick();
        }
    }

    static List<Double> position(class_1657 player) {
        return List.of(player.method_23317(), player.method_23318(), player.method_23321());
    }

    static List<String> messages(class_1657 player) {
        return player.messages.stream().map(Object::toString).toList();
    }
}
