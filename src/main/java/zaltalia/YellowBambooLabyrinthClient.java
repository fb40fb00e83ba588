/*
 * Registers a key binding, Z by default, and at the end of each client tick sends one labyrinth
 * request per queued press while the local player holds the labyrinth item in any slot. The server
 * repeats the item check, so this check only keeps requests that would be refused from being sent.
 */
package zaltalia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

import zaltalia.network.TeleportToMazePayload;

@Environment(EnvType.CLIENT)
public class YellowBambooLabyrinthClient implements ClientModInitializer {

    private static class_304 LABYRINTH_KEY;

    @Override
    public void onInitializeClient() {
        LABYRINTH_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.yellow-bamboo-labyrinth-d7uzksu7.enter_labyrinth",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_Z,
                        "category.yellow-bamboo-labyrinth-d7uzksu7.controls"
                ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every press queued since the last tick. Two quick presses send two requests;
            // the server refuses the second, because the first has already put the player in
            // IN_MAZE.
            while (LABYRINTH_KEY.method_1436()) {
                if (client.field_1724 != null && hasLabyrinthItem(client.field_1724)) {
                    // The payload carries a single byte of 0, which the server receiver never
                    // reads.
                    ClientPlayNetworking.send(new TeleportToMazePayload((byte) 0));
                }
            }
        });
    }

    /**
     * Scans slots in order and returns at the first stack of the item, the same rule the server
     * applies.
     */
    private static boolean hasLabyrinthItem(class_1657 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(YellowBambooLabyrinth.YELLOW_BAMBOO_LABYRINTH_ITEM)) {
                return true;
            }
        }
        return false;
    }
}
