/*
 * Checks the second stage. The maze exit or the ender chest leads into the concrete halls. The
 * halls exit sends a player to their respawn point or above the world spawn, and it clears
 * tracking so Z works again. A fall out of the halls band ends halls tracking and then, on the
 * next tick, maze tracking. Players come from Game.inMaze and Game.inHalls, which have already
 * ticked them into place.
 */
package zaltalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class HallsTest {

    private static final String ESCAPED = "chat: [green, bold] You have escaped the Yellow Bamboo Labyrinth!";

    @Test
    void mazeExitLeadsIntoTheHalls() {
        class_3222 player = Game.inMaze("Runner");
        // Half a block off in x and one block off in z from MAZE_EXIT_POS (50332, 201, 50332)
        // still counts as reaching the exit.
        player.setPos(50331.5, 201, 50333);
        Game.tick(1);
        assertEquals(List.of(62003.5, 141.0, 62003.5), Game.position(player));
        assertEquals(new class_2338(62332, 141, 62332), YellowBambooLabyrinth.HALLS_EXIT_POS);
        assertEquals(List.of("chat: [light_purple, bold] The End chest drags you into a second endless hall..."),
                Game.messages(player));
        // Index 1 because the entry's welcome_to_hell advancement stays in the list; inMaze does
        // not clear advancements.
        assertEquals(YellowBambooLabyrinth.MOD_ID + ":concrete_halls", player.method_14236().granted.get(1).toString());
    }

    @Test
    void enderChestLeadsIntoTheHallsOnlyWhileItStands() {
        class_3222 first = Game.inMaze("Chestfinder");
        class_2338 chest = YellowBambooLabyrinth.END_CHEST_POS;
        // An ender chest in the exit cell is cleared by the exit, which then leads on by itself.
        assumeTrue(chest.method_10263() < 50331 || chest.method_10260() < 50331, "ender chest in the exit cell");
        // The chest's centre is at z + 0.5 and the player stands at z + 2, so being 1.5 blocks
        // away along z is close enough for the chest to act.
        first.setPos(chest.method_10263() + 0.5, chest.method_10264(), chest.method_10260() + 2);
        Game.tick(1);
        assertEquals(List.of(62003.5, 141.0, 62003.5), Game.position(first));

        class_3218 end = Game.SERVER.method_3847(class_1937.field_25181);
        // The chest's block is replaced with another block state in the shared End world, so the
        // second player, standing right on its spot, must stay in the maze.
        end.method_8652(chest, class_2246.field_10124.method_9564(), 3);
        class_3222 second = Game.inMaze("Latecomer");
        second.setPos(chest.method_10263() + 0.5, chest.method_10264(), chest.method_10260() + 0.5);
        Game.tick(1);
        // Restored before asserting, so a failure here does not leave the shared world changed for
        // other tests.
        end.method_8652(chest, class_2246.field_10443.method_9564(), 3);
        assertEquals(List.of(chest.method_10263() + 0.5, 201.0, chest.method_10260() + 0.5), Game.position(second));
    }

    @Test
    void hallsExitSendsThePlayerToTheirRespawnPoint() {
        class_3222 player = Game.inHalls("Sleeper");
        // A respawn point at (10, 70, -5). The expected landing (10.5, 71.0, -4.5) is that block's
        // centre in x and z, one block higher.
        player.setRespawn(new class_3222.class_10766(class_1937.field_25179, new class_2338(10, 70, -5)));
        player.setPos(62332, 141, 62332);
        Game.tick(1);
        assertEquals(List.of(10.5, 71.0, -4.5), Game.position(player));
        assertEquals(List.of(ESCAPED), Game.messages(player));
        // The same sound as on entry, but at pitch 1.20 instead of 1.00.
        assertEquals(YellowBambooLabyrinth.MOD_ID + ":teleport_maze (players, volume 1.00, pitch 1.20)",
                player.sounds.get(player.sounds.size() - 1).toString());
        assertFalse(YellowBambooLabyrinth.IN_MAZE.contains(player.method_5667()));
        assertFalse(YellowBambooLabyrinth.ORIGINAL_POSITIONS.containsKey(player.method_5667()));
        // With tracking cleared and the item still in the inventory, Z takes the player into the
        // maze again.
        Game.pressZ(player, 1);
        assertEquals(List.of(50003.5, 201.0, 50003.5), Game.position(player));
    }

    @Test
    void hallsExitWithoutRespawnPointSendsThePlayerAboveTheWorldSpawn() {
        class_3222 player = Game.inHalls("Wanderer");
        // One block off the halls exit in both x and z still triggers it.
        player.setPos(62333, 141, 62331);
        Game.tick(1);
        assertEquals("minecraft:overworld", player.method_37908().method_27983().method_29177().toString());
        // The same rule as with a respawn point, applied to the world spawn (0, 64, 0), gives
        // (0.5, 65.0, 0.5).
        assertEquals(List.of(0.5, 65.0, 0.5), Game.position(player));
        assertEquals(List.of(ESCAPED), Game.messages(player));
        assertFalse(YellowBambooLabyrinth.IN_MAZE.contains(player.method_5667()));
        Game.pressZ(player, 1);
        assertTrue(YellowBambooLabyrinth.IN_MAZE.contains(player.method_5667()));
    }

    @Test
    void fallingOutOfTheHallsBandEndsHallsThenMazeTracking() {
        class_3222 player = Game.inHalls("Faller");
        // Five ticks inside the halls produce no messages.
        Game.tick(5);
        assertEquals(List.of(), player.messages);
        // At y = 89 the player is below the halls band. The first tick ends halls tracking
        // silently and keeps IN_MAZE. The next tick also finds the player outside the maze band
        // and ends maze tracking with the green message.
        player.setPos(62003.5, 89, 62003.5);
        Game.tick(1);
        assertEquals(List.of(), player.messages);
        assertTrue(YellowBambooLabyrinth.IN_MAZE.contains(player.method_5667()));
        Game.tick(1);
        assertEquals(List.of("action bar: [green] You have escaped the Labyrinth!"), Game.messages(player));
        assertFalse(YellowBambooLabyrinth.IN_MAZE.contains(player.method_5667()));
    }
}
