/*
 * Runs the server side of a two-stage labyrinth. A network request from a player holding the
 * labyrinth item sends them into a bamboo maze in the End. Reaching that maze's exit, or an ender
 * chest, moves them into a second concrete-halls maze, and reaching the halls exit sends them to
 * their respawn point. The packet receiver and the end-of-tick handler share static sets and maps
 * keyed by player UUID. IN_MAZE holds everyone in either stage, IN_HALLS holds the second-stage
 * subset, and the other maps hold per-player counters and recorded origins. Each maze is generated
 * on first use and then shared by all players, since its flag is only ever set to true.
 */
package zaltalia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_167;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zaltalia.item.YellowBambooLabyrinthItem;
import zaltalia.maze.MazeGenerator;
import zaltalia.network.TeleportToMazePayload;

/**
 * Entry point of the mod. All state lives in static fields, so the receiver lambda, the tick
 * lambda and the teleport helpers all share it.
 */
public class YellowBambooLabyrinth implements ModInitializer {

    public static final String MOD_ID = "yellow-bamboo-labyrinth-d7uzksu7";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static class_1792 YELLOW_BAMBOO_LABYRINTH_ITEM;
    public static class_3414 TELEPORT_MAZE_SOUND;
    public static class_3414 LABYRINTH_BUZZ_SOUND;

    /**
     * Holds every player in the labyrinth, including those moved on to the halls. Entries are
     * added only by the packet receiver. They are removed when a player goes offline, leaves the y
     * band, or reaches the halls exit.
     */
    public static final Set<UUID> IN_MAZE = new HashSet<>();
    /**
     * Recorded on entry and cleared in every path that takes a player out of IN_MAZE.
     */
    public static final Map<UUID, double[]> ORIGINAL_POSITIONS = new HashMap<>();
    public static final Map<UUID, String> ORIGINAL_DIMENSIONS = new HashMap<>();

    /**
     * Each is set once from a generator and read on every tick; while a position is null, the
     * proximity check that uses it is skipped.
     */
    public static class_2338 MAZE_EXIT_POS = null;
    public static class_2338 HALLS_EXIT_POS = null;
    public static class_2338 END_CHEST_POS = null;
    /**
     * Static flags, so each maze is built at most once while this class is loaded, and every
     * player uses the same one.
     */
    private static boolean mazeGenerated = false;
    private static boolean hallsGenerated = false;
    /**
     * Ticks since the last buzz sound for each maze player, counting up to 60.
     */
    private static final Map<UUID, Integer> BUZZ_SOUND_TICKS = new HashMap<>();
    private static final Set<UUID> IN_HALLS = new HashSet<>();
    /**
     * Ticks left before the ender chest can send a player to the halls again; it is set to 40
     * after each halls teleport and lowered by one per tick, never below zero.
     */
    private static final Map<UUID, Integer> HALLS_TELEPORT_COOLDOWN = new HashMap<>();

    /**
     * These ids must match advancements the server has loaded, or grantAdvancement only logs a
     * warning.
     */
    private static final class_2960 WELCOME_ADVANCEMENT_ID = class_2960.method_60655(MOD_ID, "welcome_to_hell");
    private static final class_2960 CONCRETE_HALLS_ADVANCEMENT_ID = class_2960.method_60655(MOD_ID, "concrete_halls");

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Yellow Bamboo Labyrinth Mod!");

        // Register Sounds
        class_2960 teleportSoundIdentifier = class_2960.method_60655(MOD_ID, "teleport_maze");
        // Each sound is built from the same id it is registered under, so the registry key and the
        // sound event match.
        TELEPORT_MAZE_SOUND =
                class_2378.method_10230(class_7923.field_41172, teleportSoundIdentifier,
                        class_3414.method_47908(teleportSoundIdentifier));
        class_2960 buzzSoundIdentifier = class_2960.method_60655(MOD_ID, "labyrinth_buzz");
        LABYRINTH_BUZZ_SOUND =
                class_2378.method_10230(class_7923.field_41172, buzzSoundIdentifier,
                        class_3414.method_47908(buzzSoundIdentifier));

        // Register the maze entry item
        class_2960 itemIdentifier = class_2960.method_60655(MOD_ID, "zaltalia");
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemIdentifier);
        // The settings receive the same key as the registry entry before the factory builds the
        // item.
        YELLOW_BAMBOO_LABYRINTH_ITEM = registerItem(itemKey,
                settings -> new YellowBambooLabyrinthItem(settings),
                new class_1792.class_1793()
                        .method_63686(itemKey)
                        .method_7889(1));

        // Adds the item to one creative inventory group each time that group's entries are built.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(YELLOW_BAMBOO_LABYRINTH_ITEM));

        // Register Custom Packet Payloads
        PayloadTypeRegistry.playC2S().register(TeleportToMazePayload.ID,
                TeleportToMazePayload.CODEC);
        // Only logs the advancement id; nothing is registered here.
        registerWelcomeAdvancement();

        // Register Server Networking Receiver
        ServerPlayNetworking.registerGlobalReceiver(TeleportToMazePayload.ID, (payload, context) -> {
            // All reads and writes of the shared static state below happen inside this task handed
            // to the server.
            context.server().execute(() -> {
                class_3222 player = context.player();

                if (player == null) return;

                // The server repeats the client's inventory check, scanning slots until the first
                // stack of the item is found.
                boolean hasItem = false;
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    if (player.method_31548().method_5438(i).method_31574(YELLOW_BAMBOO_LABYRINTH_ITEM)) {
                        hasItem = true;
                        break;
                    }
                }

                if (!hasItem) {
                    player.method_7353(
                            class_2561.method_43470("You need the Yellow Bamboo Labyrinth item!").method_27692(class_124.field_1061),
                            true);
                    return;
                }

                // Halls players also stay in IN_MAZE, so any second request during a run is
                // refused here, before anything is recorded.
                if (IN_MAZE.contains(player.method_5667())) {
                    player.method_7353(
                            class_2561.method_43470("You are already in the Labyrinth! Find the EXIT door!").method_27692(
                                    class_124.field_1061),
                            true);
                    return;
                }

                // Stored as three doubles, in the order x, y, z.
                ORIGINAL_POSITIONS.put(player.method_5667(),
                        new double[] {player.method_23317(), player.method_23318(), player.method_23321()});
                ORIGINAL_DIMENSIONS.put(player.method_5667(),
                        player.method_37908().method_27983().method_29177().toString());

                class_3218 endWorld = context.server().method_3847(class_1937.field_25181);
                if (endWorld == null) {
                    LOGGER.error("Could not get the End world for the maze!");
                    return;
                }

                // The first accepted request builds the bamboo maze synchronously, seeded from the
                // current time; later requests reuse MAZE_EXIT_POS and END_CHEST_POS.
                if (!mazeGenerated) {
                    LOGGER.info("Generating Yellow Bamboo Labyrinth maze...");
                    player.method_7353(
                            class_2561.method_43470("Generating the Labyrinth... Please wait.").method_27692(class_124.field_1065),
                            true);
                    MazeGenerator generator =
                            new MazeGenerator(endWorld, System.currentTimeMillis(),
                                    MazeGenerator.MazeTheme.BAMBOO);
                    MAZE_EXIT_POS = generator.generate();
                    END_CHEST_POS = generator.getSpecialChestPos();
                    mazeGenerated = true;
                    LOGGER.info("Maze generation complete! Exit at: " + MAZE_EXIT_POS);
                }

                // The sound plays at the departure point, before the player is moved.
                player.method_37908()
                        .method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                TELEPORT_MAZE_SOUND, class_3419.field_15248, 1.0f, 1.0f);

                // The spawn position is read from a fresh generator with seed 0, not from the one
                // that built the maze. Adding 0.5 to x and z centres the player on the block.
                class_2338 spawnPos = new MazeGenerator(endWorld, 0L, MazeGenerator.MazeTheme.BAMBOO).getSpawnPos();
                player.method_48105(endWorld,
                        spawnPos.method_10263() + 0.5,
                        spawnPos.method_10264(),
                        spawnPos.method_10260() + 0.5,
                        Set.of(),
                        player.method_36454(),
                        player.method_36455(),
                        false);

                // Tracking starts after the teleport call. With the counter at 0, the first buzz
                // plays on the 60th tick that follows.
                IN_MAZE.add(player.method_5667());
                BUZZ_SOUND_TICKS.put(player.method_5667(), 0);

                grantAdvancement(player, WELCOME_ADVANCEMENT_ID, "welcome advancement");

                player.method_7353(
                        class_2561.method_43470("Welcome to the Yellow Bamboo Labyrinth!").method_27695(class_124.field_1065,
                                class_124.field_1067), false);
                player.method_7353(class_2561.method_43470("Find the EXIT door to reach the second area...").method_27692(
                        class_124.field_1061),
                        false);
                player.method_7353(
                        class_2561.method_43470("Beware of hostile mobs lurking in the darkness!").method_27695(class_124.field_1063,
                                class_124.field_1056),
                        false);
            });
        });

        // Server Tick Loop for Exit Detection
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Skips all work while nobody is tracked.
            if (IN_MAZE.isEmpty() && IN_HALLS.isEmpty()) return;

            // Cooldowns count down before any check. A value set to 40 on tick T drops to 0 on
            // tick T+40, when the chest can fire again.
            HALLS_TELEPORT_COOLDOWN.replaceAll((uuid, ticks) -> Math.max(0, ticks - 1));

            // Removal goes through the iterator so the set can shrink during the loop.
            Iterator<UUID> it = IN_MAZE.iterator();
            while (it.hasNext()) {
                UUID uuid = it.next();
                // A null lookup means the player is no longer on the server; their maze state is
                // dropped without a message.
                class_3222 player = server.method_3760().method_14602(uuid);
                if (player == null) {
                    it.remove();
                    ORIGINAL_POSITIONS.remove(uuid);
                    ORIGINAL_DIMENSIONS.remove(uuid);
                    BUZZ_SOUND_TICKS.remove(uuid);
                    continue;
                }

                // A y value outside 150..250 counts as escaping. Halls players are
                // still in IN_MAZE but are held to the halls' band by the loop below; once that
                // loop drops them, this branch applies and clears the rest of their state.
                if (!IN_HALLS.contains(uuid) && Math.abs(player.method_23318() - MazeGenerator.FLOOR_Y) > 50) {
                    it.remove();
                    IN_HALLS.remove(uuid);
                    ORIGINAL_POSITIONS.remove(uuid);
                    ORIGINAL_DIMENSIONS.remove(uuid);
                    BUZZ_SOUND_TICKS.remove(uuid);
                    HALLS_TELEPORT_COOLDOWN.remove(uuid);
                    player.method_7353(
                            class_2561.method_43470("You have escaped the Labyrinth!").method_27692(class_124.field_1060),
                            true);
                    continue;
                }

                // Example: the counter goes 1, 2, …, 60; at 60 the buzz plays and the counter
                // resets to 0. The pitch is 0.85 plus 0.10 times a random value from the player's
                // random source.
                int buzzTicks = BUZZ_SOUND_TICKS.getOrDefault(uuid, 0) + 1;
                if (buzzTicks >= 60) {
                    player.method_17356(LABYRINTH_BUZZ_SOUND, class_3419.field_15256, 0.35f,
                            0.85f + player.method_59922().method_43057() * 0.10f);
                    buzzTicks = 0;
                }
                BUZZ_SOUND_TICKS.put(uuid, buzzTicks);

                // Distance is measured to the centre of the exit block's column. A value under 4.0
                // sends the player to the halls and starts the 40-tick chest cooldown.
                if (MAZE_EXIT_POS != null) {
                    double dist =
                            player.method_5649(MAZE_EXIT_POS.method_10263() + 0.5, MAZE_EXIT_POS.method_10264(),
                            MAZE_EXIT_POS.method_10260() + 0.5);
                    if (dist < 4.0) {
                        teleportPlayerToEndHalls(player, server);
                        HALLS_TELEPORT_COOLDOWN.put(uuid, 40);
                    }
                }

                // Waiting for a cooldown of 0 keeps a player who was just sent to the halls from
                // being sent again at once. Players never moved have no entry and read as 0.
                if (END_CHEST_POS != null && HALLS_TELEPORT_COOLDOWN.getOrDefault(uuid, 0) == 0) {
                    double chestDist = player.method_5649(
                            END_CHEST_POS.method_10263() + 0.5,
                            END_CHEST_POS.method_10264(),
                            END_CHEST_POS.method_10260() + 0.5);
                    // The chest only triggers while the block at END_CHEST_POS is still an
                    // ender chest.
                    if (chestDist < 4.0
                            && player.method_37908().method_8320(END_CHEST_POS).method_27852(class_2246.field_10443)) {
                        teleportPlayerToEndHalls(player, server);
                        HALLS_TELEPORT_COOLDOWN.put(uuid, 40);
                    }
                }
            }

            // This loop runs after the maze loop, so a player moved to the halls on this tick is
            // checked here on the same tick.
            Iterator<UUID> hallsIterator = IN_HALLS.iterator();
            while (hallsIterator.hasNext()) {
                UUID uuid = hallsIterator.next();
                class_3222 player = server.method_3760().method_14602(uuid);
                // The maze loop has already cleared this player's IN_MAZE state on this tick, so
                // only halls state is left to drop.
                if (player == null) {
                    hallsIterator.remove();
                    HALLS_TELEPORT_COOLDOWN.remove(uuid);
                    continue;
                }

                // Leaving the 90..190 band of y drops only the halls tracking. The
                // player stays in IN_MAZE.
                if (Math.abs(player.method_23318() - MazeGenerator.HALLS_FLOOR_Y) > 50) {
                    hallsIterator.remove();
                    HALLS_TELEPORT_COOLDOWN.remove(uuid);
                    continue;
                }

                // Reaching the halls exit ends the run. Halls tracking goes first through the
                // iterator, then teleportPlayerBack clears the rest. IN_MAZE is removed here,
                // outside its own iteration.
                if (HALLS_EXIT_POS != null) {
                    double dist = player.method_5649(
                            HALLS_EXIT_POS.method_10263() + 0.5,
                            HALLS_EXIT_POS.method_10264(),
                            HALLS_EXIT_POS.method_10260() + 0.5);
                    if (dist < 4.0) {
                        hallsIterator.remove();
                        HALLS_TELEPORT_COOLDOWN.remove(uuid);
                        teleportPlayerBack(player, server);
                        IN_MAZE.remove(uuid);
                    }
                }
            }
        });
    }

    /**
     * Builds the concrete-halls maze on the first call, seeded with the current time XORed with a
     * fixed constant. It then moves the player to the halls spawn in the End and marks them as in
     * the halls. The caller sets the chest cooldown afterwards, even when the End world is missing
     * and nothing happens here.
     */
    private void teleportPlayerToEndHalls(class_3222 player, MinecraftServer server) {
        class_3218 endWorld = server.method_3847(class_1937.field_25181);
        if (endWorld == null) return;

        if (!hallsGenerated) {
            MazeGenerator hallsGenerator =
                    new MazeGenerator(endWorld, System.currentTimeMillis() ^ 0x5eedL,
                            MazeGenerator.MazeTheme.CONCRETE_HALLS);
            HALLS_EXIT_POS = hallsGenerator.generate();
            hallsGenerated = true;
        }

        // As with the bamboo maze, the spawn comes from a seed-0 generator and is centred on the
        // block.
        class_2338 spawnPos = new MazeGenerator(endWorld, 0L, MazeGenerator.MazeTheme.CONCRETE_HALLS).getSpawnPos();
        player.method_61275(
                new class_5454(endWorld,
                        new class_243(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5),
                        class_243.field_1353,
                        player.method_36454(),
                        player.method_36455(),
                        class_5454.field_52245));
        // The caller is iterating IN_MAZE, a different set, so adding here leaves that iteration
        // intact.
        IN_HALLS.add(player.method_5667());

        grantAdvancement(player, CONCRETE_HALLS_ADVANCEMENT_ID, "concrete halls advancement");
        player.method_7353(
                class_2561.method_43470("The End chest drags you into a second endless hall...").method_27695(
                        class_124.field_1076, class_124.field_1067),
                false);
    }

    /**
     * Ends a run by playing the teleport sound at pitch 1.2 at the departure point. It then moves
     * the player one block above their respawn point and clears every per-player entry except
     * IN_MAZE, which the caller removes.
     */
    private void teleportPlayerBack(class_3222 player, MinecraftServer server) {
        UUID uuid = player.method_5667();
        player.method_37908()
                .method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        TELEPORT_MAZE_SOUND, class_3419.field_15248, 1.0f, 1.2f);

        class_2338 spawnPos = null;
        class_3218 spawnWorld = null;
        class_3222.class_10766 respawn = player.method_67564();
        if (respawn != null) {
            spawnPos = respawn.comp_3684();
            spawnWorld = server.method_3847(respawn.comp_3683());
        }

        // If either the respawn point or its world cannot be resolved, the spawn point of the
        // overworld is used instead.
        if (spawnWorld == null || spawnPos == null) {
            spawnWorld = server.method_3847(class_1937.field_25179);
            if (spawnWorld != null) {
                spawnPos = spawnWorld.method_43126();
            }
        }

        // When no point can be resolved, the player is not moved, but their tracking is still
        // cleared below.
        if (spawnWorld != null && spawnPos != null) {
            player.method_48105(spawnWorld,
                    spawnPos.method_10263() + 0.5,
                    spawnPos.method_10264() + 1,
                    spawnPos.method_10260() + 0.5,
                    Set.of(),
                    player.method_36454(),
                    player.method_36455(),
                    false);
        }

        ORIGINAL_POSITIONS.remove(uuid);
        ORIGINAL_DIMENSIONS.remove(uuid);
        BUZZ_SOUND_TICKS.remove(uuid);
        HALLS_TELEPORT_COOLDOWN.remove(uuid);
        // The halls loop has already removed this entry through its iterator, so this removal
        // finds nothing and leaves that iteration valid.
        IN_HALLS.remove(uuid);

        player.method_7353(class_2561.method_43470("You have escaped the Yellow Bamboo Labyrinth!").method_27695(class_124.field_1060,
                class_124.field_1067), false);
    }

    private void registerWelcomeAdvancement() {
        LOGGER.info("Welcome advancement available at {}", WELCOME_ADVANCEMENT_ID);
    }

    /**
     * Awards each criterion name that the player's progress reports for the advancement; the label
     * appears only in the warning.
     */
    private void grantAdvancement(class_3222 player, class_2960 advancementId, String label) {
        class_8779 entry =
                player.method_5682().method_3851().method_12896(advancementId);
        if (entry == null) {
            LOGGER.warn("Could not find {} {}", label, advancementId);
            return;
        }
        class_167 progress = player.method_14236().method_12882(entry);
        // Copy first so granting does not change the collection being iterated
        List<String> unobtained = new ArrayList<>();
        for (String criterion : progress.method_731()) {
            unobtained.add(criterion);
        }
        for (String criterion : unobtained) {
            player.method_14236().method_12878(entry, criterion);
        }
    }

    /**
     * Builds the item with the factory and registers it in the item registry under key, returning
     * the registered instance.
     */
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key,
            Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
        T item = factory.apply(settings);
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
