// The host's part, played by the stand-in of the game: loads the mod through fabric.mod.json, starts a world and
// lets a player press Z and walk through the labyrinth. It never calls the mod's classes.
package example;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public class Example {

    public static void main(String[] args) {
        ModLoader.load(true);
        MinecraftServer server = new MinecraftServer(new class_2338(0, 64, 0));
        class_310 client = new class_310(server);
        class_3222 player = server.method_3760().join("Steve");
        client.field_1724 = player;
        show("Joined", player);

        class_304.onKeyPressed(GLFW.GLFW_KEY_Z);
        tick(client, server);
        show("Pressed Z without the item", player);

        class_1792 item = class_7923.field_41178.get(class_2960.parse("yellow-bamboo-labyrinth-d7uzksu7:zaltalia"));
        class_1799 stack = new class_1799(item);
        player.method_31548().method_5447(0, stack);
        List<class_2561> tooltip = new ArrayList<>();
        item.method_67187(stack, null, null, tooltip::add, null);
        System.out.println("Given: " + client.translate(item.getTranslationKey()) + ", glint " + item.method_7886(stack)
                + ", tooltip " + tooltip);

        class_304.onKeyPressed(GLFW.GLFW_KEY_Z);
        tick(client, server);
        show("Pressed Z with the item", player);

        player.setPos(50332, 201, 50332);
        tick(client, server);
        show("Walked to the maze exit", player);

        player.setPos(62332, 141, 62332);
        tick(client, server);
        show("Walked to the halls exit", player);
    }

    private static void tick(class_310 client, MinecraftServer server) {
        client.tick();
        server.tick();
    }

    private static void show(String step, class_3222 player) {
        System.out.printf("== %s: %s at (%.1f, %.1f, %.1f)%n", step, player.method_37908().method_27983().method_29177(),
                player.method_23317(), player.method_23318(), player.method_23321());
        player.messages.forEach(message -> System.out.println("   " + message));
        player.sounds.forEach(sound -> System.out.println("   sound: " + sound));
        player.method_14236().granted.forEach(id -> System.out.println("   advancement: " + id));
        player.messages.clear();
        player.sounds.clear();
        player.method_14236().granted.clear();
    }
}
