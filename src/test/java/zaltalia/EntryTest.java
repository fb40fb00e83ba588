/*
 * Exercises entry into the labyrinth with the Z key through the shared Game: a press on the
 * client, a request to the server, the item and already-inside checks, and the per-player state
 * kept in YellowBambooLabyrinth's static collections. Later tests cover the ambient buzz and the
 * two ways tracking ends: leaving the maze's height band and leaving the server. All tests share
 * one server and those statics, so each uses its own player name and reads only its own player's
 * messages, sounds and entries.
 */
package zaltalia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import zaltalia.network.TeleportToMazePayload;

class EntryTest {

    /**
     * The refusal as messages render it: the kind, then the styles in brackets, then the text.
     */
    private static final String RED_NO_ITEM = "action bar: [red] You need the Yellow Bamboo Labyrinth item!";

    @Test
    void zWithTheItemAnywhereSendsOneRequestPerPress() {
        class_3222 player = Game.join("Keyholder", true);
        Game.pressZ(player, 2);
        assertEquals(1, Game.messages(player).stream().filter(m -> m.contains("Welcome to the")).count());
        assertEquals(1, Game.messages(player).stream().filter(m -> m.contains("already in the Labyrinth")).count());
    }

    @Test
    void enteringBuildsTheMazeAndWelcomesThePlayerAtTheSpawnCell() {
        class_3222 player = Game.join("Entrant", true);
        // Starting position, checked below as the saved origin with its exact doubles.
        player.setPos(12.5, 70, -3.5);
        Game.pressZ(player, 1);
        assertEquals("minecraft:the_end", player.method_37908().method_27983().method_29177().toString());
        // The spawn is the centre of the block 3 in from the maze corner at x = z = 50000: 50000 +
        // 3 + 0.5 = 50003.5. MazeGeneratorTest starts its flood fill from the same local cell (3,
        // 3).
        assertEquals(List.of(50003.5, 201.0, 50003.5), Game.position(player));
        assertEquals(new class_2338(50332, 201, 50332), YellowBambooLabyrinth.MAZE_EXIT_POS);
        assertArrayEquals(new double[] {12.5, 70, -3.5}, YellowBambooLabyrinth.ORIGINAL_POSITIONS.get(player.method_5667()));
        assertEquals("minecraft:overworld", YellowBambooLabyrinth.ORIGINAL_DIMENSIONS.get(player.method_5667()));
        // Only chat lines are kept, in order, so an action-bar message cannot disturb the
        // comparison.
        assertEquals(List.of("chat: [gold, bold] Welcome to the Yellow Bamboo Labyrinth!",
                "chat: [red] Find the EXIT door to reach the second area...",
                "chat: [dark_gray, italic] Beware of hostile mobs lurking in the darkness!"),
                Game.messages(player).stream().filter(m -> m.startsWith("chat")).toList());
        // Exactly one sound, at pitch 1.00; the halls exit in HallsTest plays the same sound at
        // 1.20.
        assertEquals(List.of(YellowBambooLabyrinth.MOD_ID + ":teleport_maze (players, volume 1.00, pitch 1.00)"),
                player.sounds.stream().map(Object::toString).toList());
        // One advancement so far; HallsTest expects concrete_halls as the second.
        assertEquals("[" + YellowBambooLabyrinth.MOD_ID + ":welcome_to_hell]", player.method_14236().granted.toString());
    }

    @Test
    void clientSendsNothingWithoutTheItem() {
        class_3222 player = Game.join("Emptyhanded", false);
        Game.pressZ(player, 1);
        // Not even the red refusal appears, so the client checks for the item before sending,
        // apart from the server-side check tested next.
        assertEquals(List.of(), player.messages);
        assertEquals("minecraft:overworld", player.method_37908().method_27983().method_29177().toString());
    }

    @Test
    void serverRefusesARequestWithoutTheItemInRed() {
        class_3222 player = Game.join("Cheater", false);
        // Sending the payload directly skips the client's item check. The client's player must be
        // set because ClientPlayNetworking hands the request over with that player.
        Game.CLIENT.field_1724 = player;
        ClientPlayNetworking.send(new TeleportToMazePayload((byte) 0));
        Game.tick(1);
        assertEquals(List.of(RED_NO_ITEM), Game.messages(player));
        assertFalse(YellowBambooLabyrinth.IN_MAZE.contains(player.method_5667()));
    }

    @Test
    void secondEntryIsRefusedAndKeepsTheOrigin() {
        class_3222 player = Game.inMaze("Repeater");
        // inMaze cleared the messages of the first entry, so only the refusal is left.
        Game.pressZ(player, 1);
        assertEquals(List.of("action bar: [red] You are already in the Labyrinth! Find the EXIT door!"),
                Game.messages(player));
        // The origin saved at the first entry (0.5, 64, 0.5), next to the server spawn (0, 64, 0),
        // is not overwritten by the maze position.
        assertArrayEquals(new double[] {0.5, 64, 0.5}, YellowBambooLabyrinth.ORIGINAL_POSITIONS.get(player.method_5667()));
    }

    @Test
    void buzzPlaysEverySixtyTicksInside() {
        class_3222 player = Game.inMaze("Listener");
        // inMaze already spent one tick entering, so after 58 more ticks 59 have passed and
        // nothing has played. The 60th tick plays the first buzz, and 60 further ticks play
        // exactly one more. inMaze also cleared the teleport sound.
        Game.tick(58);
        assertEquals(List.of(), player.sounds);
        Game.tick(1);
        assertEquals(1, player.sounds.size());
        class_1657.Sound buzz = player.sounds.get(0);
        // The pitch varies, so it is cut from the text and checked separately to lie within 0.85
        // to 0.95.
        assertEquals(YellowBambooLabyrinth.MOD_ID + ":labyrinth_buzz (ambient, volume 0.35)",
                buzz.toString().replaceAll(", pitch.*", ")"));
        assertTrue(buzz.pitch() >= 0.85f && buzz.pitch() <= 0.95f, "pitch " + buzz.pitch());
        Game.tick(60);
        assertEquals(2, player.sounds.size());
    }

    @Test
    void leavingTheMazeBandEndsTracking() {
        class_3222 player = Game.inMaze("Climber");
        // At y = 150 the player still counts as inside and gets no message. At 149.9, tracking
        // ends with the green action bar and the saved origin is dropped.
        player.setPos(50003.5, 150, 50003.5);
        Game.tick(1);
        assertEquals(List.of(), player.messages);
        player.setPos(50003.5, 149.9, 50003.5);
        Game.tick(1);
        assertEquals(List.of("action bar: [green] You have escaped the Labyrinth!"), Game.messages(player));
        assertFalse(YellowBambooLabyrinth.IN_MAZE.contains(player.method_5667()));
        assertFalse(YellowBambooLabyrinth.ORIGINAL_POSITIONS.containsKey(player.method_5667()));
    }

    @Test
    void leavingTheServerDropsAllTracking() {
        class_3222 player = Game.inHalls("Quitter");
        Game.SERVER.method_3760().leave(player);
        // A single tick after the player leaves, both tracking collections must no longer hold
        // them.
        Game.tick(1);
        assertFalse(YellowBambooLabyrinth.IN_MAZE.contains(player.method_5667()));
        assertFalse(YellowBambooLabyrinth.ORIGINAL_DIMENSIONS.containsKey(player.method_5667()));
        // Back on the server at the halls exit's coordinates, but in the overworld: no loop may act on them.
        class_3222 back = Game.join("Quitter", false);
        back.setPos(62332, 141, 62332);
        Game.tick(1);
        assertEquals(List.of(), back.messages);
        assertEquals(List.of(62332.0, 141.0, 62332.0), Game.position(back));
    }
}
