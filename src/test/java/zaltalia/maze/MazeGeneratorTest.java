/*
 * Builds each maze theme in its own fresh End world with seed 42 and checks the placed blocks
 * directly. The bamboo maze checks cover its corner column, the exit door and signs, and a flood
 * fill proving every cell is reachable. They also cover lava holes, loot-chest counts, room marker
 * blocks and the ender chest position; the halls test does the same for its own exit, walls and
 * structures. layer, census and lootChests turn one horizontal slice of the SIZE-by-SIZE area into
 * positions, per-block counts and loot-chest counts.
 */
package zaltalia.maze;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2551;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class MazeGeneratorTest {

    private static final int SIZE = MazeGenerator.MAZE_BLOCK_SIZE;

    private static class_3218 world() {
        // Each test gets its own world, with the same dimension key HallsTest uses to reach the
        // maze, so the shared Game world stays untouched.
        return new class_3218(new MinecraftServer(new class_2338(0, 64, 0)), class_1937.field_25181, new class_2338(0, 64, 0));
    }

    private static List<class_2338> layer(int originX, int y, int originZ) {
        // Index i maps to x = originX + i / SIZE and z = originZ + i % SIZE. For example, i = SIZE
        // + 2 gives (originX + 1, originZ + 2), so the list covers the square row by row.
        return IntStream.range(0, SIZE * SIZE).mapToObj(i -> new class_2338(originX + i / SIZE, y, originZ + i % SIZE)).toList();
    }

    private static Map<class_2248, Long> census(class_3218 world, List<class_2338> positions) {
        // A block that does not occur gets no key, so get returns null for it.
        return positions.stream().collect(Collectors.groupingBy(pos -> world.method_8320(pos).block(), Collectors.counting()));
    }

    /** The chests in the positions, each checked to hold loot in its first slot. */
    private static long lootChests(class_3218 world, List<class_2338> positions) {
        return positions.stream().filter(pos -> world.method_8321(pos) instanceof class_2595 chest && !chest.method_5438(0).isEmpty()).count();
    }

    /**
     * y is incremented after each check, so the blocks are listed from the given y upward.
     */
    private static void assertColumn(class_3218 world, int x, int z, int y, class_2248... blocks) {
        for (class_2248 block : blocks) {
            assertEquals(block, world.method_8320(new class_2338(x, y++, z)).block());
        }
    }

    private static void assertDoor(class_3218 world, class_2338 lower) {
        class_2680 bottom = world.method_8320(lower);
        class_2680 top = world.method_8320(lower.method_10084());
        // The lower block, its field_10938 and field_10946 values, and the upper half's
        // field_10946 are compared in one list. field_10946 must read field_12607 below and
        // field_12609 above.
        assertEquals(List.of(class_2246.field_10149, class_2350.field_11035, class_2756.field_12607, class_2756.field_12609),
                List.of(bottom.block(), bottom.get(class_2323.field_10938), bottom.get(class_2323.field_10946), top.get(class_2323.field_10946)));
    }

    @Test
    void bambooMazeJoinsEveryCellAndHoldsItsExitHolesChestsRoomsAndEnderChest() {
        class_3218 world = world();
        // Seed 42 fixes the layout, so positions are checked exactly while counts are checked
        // against ranges.
        MazeGenerator generator = new MazeGenerator(world, 42L, MazeGenerator.MazeTheme.BAMBOO);
        assertEquals(new class_2338(50332, 201, 50332), generator.generate());
        class_2248 bamboo = class_2246.field_41072;
        // In the corner column at (50000, 50000), field_10340 sits at y 199 under five bamboo
        // blocks from 200 to 204. Y 206 holds field_10499, and y 205 is not checked.
        assertColumn(world, 50000, 50000, 199, class_2246.field_10340, bamboo, bamboo, bamboo, bamboo, bamboo);
        assertEquals(class_2246.field_10499, world.method_8320(new class_2338(50000, 206, 50000)).block());

        // Flood fill over the walking layer y = 201, starting from local (3, 3), the spawn cell. A
        // neighbour inside the square is entered unless it is bamboo, so chests and room blocks
        // count as open.
        boolean[][] reached = new boolean[SIZE][SIZE];
        Deque<int[]> queue = new ArrayDeque<>(List.of(new int[] {3, 3}));
        for (int[] at = queue.poll(); at != null; at = queue.poll()) {
            for (int[] step : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int x = at[0] + step[0];
                int z = at[1] + step[1];
                if (x >= 0 && z >= 0 && x < SIZE && z < SIZE && !reached[x][z]
                        && !world.method_8320(new class_2338(50000 + x, 201, 50000 + z)).method_27852(bamboo)) {
                    reached[x][z] = true;
                    queue.add(new int[] {x, z});
                }
            }
        }
        // Cell n sits at local (1 + n / CELLS * 6, 1 + n % CELLS * 6), with the division done
        // first; cell CELLS + 2 is at (7, 13). Every cell must be reached, so no part of the maze
        // is closed off.
        for (int cell = 0; cell < MazeGenerator.CELLS * MazeGenerator.CELLS; cell++) {
            assertTrue(reached[1 + cell / MazeGenerator.CELLS * 6][1 + cell % MazeGenerator.CELLS * 6], "cell " + cell);
        }

        // The door stands one block before the exit position in z.
        assertDoor(world, new class_2338(50332, 201, 50331));
        // Signs at y 202 flank the exit in x. They face field_11035 like the door, and their
        // second line reads EXIT in bold red.
        for (int x : new int[] {50331, 50333}) {
            class_2338 sign = new class_2338(x, 202, 50332);
            assertEquals(class_2350.field_11035, world.method_8320(sign).get(class_2551.field_11726));
            assertEquals("[bold, red] EXIT", ((class_2625) world.method_8321(sign)).method_49853().messages().get(1).toString());
        }

        // At least four lava blocks are expected at y 159. Above each one, every block from y 160
        // up to 200 must answer method_26215 with true, forming a column from just under the floor
        // at 201.
        List<class_2338> bottom = layer(50000, 159, 50000);
        List<class_2338> lava = bottom.stream().filter(pos -> world.method_8320(pos).method_27852(class_2246.field_10164)).toList();
        assertTrue(lava.size() >= 4, "lava blocks " + lava.size());
        for (class_2338 pos : lava) {
            for (int y = 160; y <= 200; y++) {
                assertTrue(world.method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215());
            }
        }

        List<class_2338> floor = layer(50000, 201, 50000);
        Map<class_2248, Long> floorBlocks = census(world, floor);
        // Unboxing fails if the floor holds no chest at all. Every chest found must hold loot, and
        // seed 42 gives between 15 and 24 of them.
        long chests = floorBlocks.get(class_2246.field_10034);
        assertEquals(chests, lootChests(world, floor));
        assertTrue(chests >= 15 && chests <= 24, "chests " + chests);
        List<class_2338> above = layer(50000, 202, 50000);
        Map<class_2248, Long> raised = census(world, above);
        assertEquals(raised.get(class_2246.field_10034), lootChests(world, above));
        // Each named room leaves its block one above the floor, and the layer must contain all
        // four.
        assertTrue(raised.keySet().containsAll(List.of(class_2246.field_10069, class_2246.field_16330,
                class_2246.field_9980, class_2246.field_10597)), "bedroom, library, office and vine room");
        assertTrue(floorBlocks.containsKey(class_2246.field_10620), "living room");
        // The dark room's block is found at y 206, while the living room's lies on the floor
        // layer.
        assertTrue(census(world, layer(50000, 206, 50000)).containsKey(class_2246.field_10381), "dark room");

        class_2338 enderChest = generator.getSpecialChestPos();
        assertEquals(class_2246.field_10443, world.method_8320(enderChest).block());
        // Both coordinates lie at least 169 blocks past the maze corner at 50000.
        assertTrue(enderChest.method_10263() >= 50169 && enderChest.method_10260() >= 50169, "far quadrant " + enderChest);
    }

    @Test
    void concreteHallsHoldTheirExitChestsWallsAndStructures() {
        class_3218 world = world();
        MazeGenerator generator = new MazeGenerator(world, 42L, MazeGenerator.MazeTheme.CONCRETE_HALLS);
        assertEquals(new class_2338(62332, 141, 62332), generator.generate());
        // The spawn is a block position; Game.inHalls expects its centre, 62003.5.
        assertEquals(new class_2338(62003, 141, 62003), generator.getSpawnPos());
        class_2248 white = class_2246.field_10107;
        // In the halls corner column, field_10038 sits at y 139 and 140 and white fills 141 to
        // 143. Y 145 holds field_10499, like the maze at 206.
        assertColumn(world, 62000, 62000, 139, class_2246.field_10038, class_2246.field_10038, white, white, white);
        assertEquals(class_2246.field_10499, world.method_8320(new class_2338(62000, 145, 62000)).block());
        assertColumn(world, 62001, 62001, 141, white);
        // The spawn block must answer method_26215 with true, while the block at (62001, 62001)
        // beside the corner is white.
        assertTrue(world.method_8320(new class_2338(62003, 141, 62003)).method_26215());
        assertDoor(world, new class_2338(62332, 141, 62331));

        List<class_2338> floor = layer(62000, 141, 62000);
        long chests = lootChests(world, floor);
        // Loot chests on the floor layer, between 8 and 13 with this seed.
        assertTrue(chests >= 8 && chests <= 13, "chests " + chests);
        // The parking garage's block lies one below the floor, at y 140.
        assertTrue(census(world, layer(62000, 140, 62000)).containsKey(class_2246.field_10542), "parking garage");
        // Despite its name, this census covers the floor layer at y 141, and any one of the four
        // blocks is enough.
        Map<class_2248, Long> raised = census(world, floor);
        assertTrue(Arrays.asList(class_2246.field_10085, class_2246.field_47072, class_2246.field_16328, class_2246.field_10582)
                .stream().anyMatch(raised::containsKey), "maintenance rooms");
    }
}
