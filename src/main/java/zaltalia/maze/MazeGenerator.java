/*
 * Builds a square maze of block columns in a server world, in one of two themes that sit at
 * separate origins. generate runs a fixed pipeline. The carve steps mark walkable columns in the
 * boolean grid open, and placeStructuralBlocks turns that grid into foundation, floor, wall,
 * ceiling and cap layers. Later passes (rooms or maintenance structures, holes, chests, end chest,
 * exit) overwrite parts of what is already placed while reading and extending open, roomReserved
 * and structureCells. Every random choice comes from the one Random seeded in the constructor, so
 * the order of steps, and of draws inside them, fixes the layout for a seed.
 */
package zaltalia.maze;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2286;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2426;
import net.minecraft.class_2482;
import net.minecraft.class_2510;
import net.minecraft.class_2541;
import net.minecraft.class_2551;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2756;
import net.minecraft.class_2771;
import net.minecraft.class_3218;
import net.minecraft.class_5172;
import net.minecraft.class_5554;
import net.minecraft.class_8242;

/**
 * Generates the maze inside a dedicated world.
 *
 * Layout:
 *   CELLS x CELLS cell grid -> each cell is a 5x5 open room,
 *   separated by 1-block-wide walls.
 *
 * Cell (r, c) has its top-left block at:
 *   x = originX + 1 + c * (CELL_SIZE + WALL_SIZE)
 *   z = originZ + 1 + r * (CELL_SIZE + WALL_SIZE)
 */
public class MazeGenerator {

    public static final int CELLS = 56;
    public static final int CELL_SIZE = 5;
    public static final int WALL_SIZE = 1;
    /**
     * One leading wall line plus CELLS repeats of a cell and its trailing wall: 1 + 56 * 6 = 337.
     * Block offsets therefore run 0 to 336, and the last cell, column 55, occupies 331 to 335 with
     * its wall at 336.
     */
    public static final int MAZE_BLOCK_SIZE = 1 + CELLS * (CELL_SIZE + WALL_SIZE);

    /**
     * Fraction of CELLS * CELLS that addExtraConnections uses as its attempt count: 3136 * 0.18
     * truncates to 564 attempts for bamboo, and 3136 * 0.52 to 1630 for the halls.
     */
    private static final float BAMBOO_EXTRA_CONNECTION_RATIO = 0.18f;
    private static final float HALLS_EXTRA_CONNECTION_RATIO = 0.52f;
    /**
     * Side length in cells of the single large maintenance structure: four 5-block cells plus
     * three inner wall lines make a 23-block square.
     */
    private static final int HALLS_BIG_STRUCTURE_SIZE = 4;

    /**
     * Each maze spans 337 blocks from its origin, so the bamboo area (50000 to 50336) and the
     * halls area (62000 to 62336) never overlap.
     */
    public static final int ORIGIN_X = 50000;
    public static final int ORIGIN_Z = 50000;
    public static final int FLOOR_Y = 200;
    public static final int HALLS_ORIGIN_X = 62000;
    public static final int HALLS_ORIGIN_Z = 62000;
    public static final int HALLS_FLOOR_Y = 140;

    /**
     * Room kinds for placeRooms, which takes them in rotation by i % ROOM_TYPE_COUNT; only
     * ROOM_DARK gets a 3 by 3 cell footprint, the rest 2 by 2.
     */
    private static final int ROOM_BEDROOM = 0;
    private static final int ROOM_LIBRARY = 1;
    private static final int ROOM_LIVING = 2;
    private static final int ROOM_OFFICE = 3;
    private static final int ROOM_DARK = 4;
    private static final int ROOM_VINE = 5;
    private static final int ROOM_TYPE_COUNT = 6;

    private final class_3218 world;
    private final Random random;
    /**
     * Indexed [x][z] by block offset from the origin; true marks a column that
     * placeStructuralBlocks leaves walkable. After the reset in generateMazeGrid, every write to
     * this grid sets true.
     */
    private final boolean[][] open;
    /**
     * Marks block columns claimed by rooms, maintenance structures and their doorways, which
     * placeRandomChests and placeEndChest refuse to use.
     */
    private final boolean[][] roomReserved;
    /**
     * Cells claimed by rooms and structures, keyed "row,col". reserveStructureRect and placeRooms
     * fill it, and placeDeadlyHoles reads it through intersectsStructureCells.
     */
    private final Set<String> structureCells = new HashSet<>();
    private final MazeTheme theme;
    private final int originX;
    private final int originZ;
    private final int floorY;
    /**
     * Both stay null until generate runs. specialChestPos also stays null for CONCRETE_HALLS, and
     * when placeEndChest runs out of attempts.
     */
    private class_2338 exitPos;
    private class_2338 specialChestPos;

    public enum MazeTheme {
        BAMBOO,
        CONCRETE_HALLS
    }

    public MazeGenerator(class_3218 world, long seed) {
        this(world, seed, MazeTheme.BAMBOO);
    }

    /**
     * The seed fixes every random draw, so two generators with the same seed and theme make the
     * same choices as long as the world gives the same answers to the state checks in
     * placeRandomChests and placeEndChest.
     */
    public MazeGenerator(class_3218 world, long seed, MazeTheme theme) {
        this.world = world;
        this.random = new Random(seed);
        this.open = new boolean[MAZE_BLOCK_SIZE][MAZE_BLOCK_SIZE];
        this.roomReserved = new boolean[MAZE_BLOCK_SIZE][MAZE_BLOCK_SIZE];
        this.theme = theme;
        // Origin and floor height are chosen once here, and every later conversion of maze offsets
        // to world x and z adds this theme's origin.
        this.originX = theme == MazeTheme.CONCRETE_HALLS ? HALLS_ORIGIN_X : ORIGIN_X;
        this.originZ = theme == MazeTheme.CONCRETE_HALLS ? HALLS_ORIGIN_Z : ORIGIN_Z;
        this.floorY = theme == MazeTheme.CONCRETE_HALLS ? HALLS_FLOOR_Y : FLOOR_Y;
    }

    /**
     * Full generation pipeline. Call this once when setting up the maze.
     */
    public class_2338 generate() {
        // Order matters. The grid must be complete before placeStructuralBlocks writes it.
        // placeRooms fills structureCells before canPlaceHole reads it, and roomReserved is set
        // before the chest passes check it. placeExit's writes come last and win in its cell.
        // Reordering also shifts which random draws each step receives.
        generateMazeGrid();
        addExtraConnections();
        placeStructuralBlocks();
        if (theme == MazeTheme.BAMBOO) {
            placeRooms();
            placeDeadlyHoles();
        } else {
            placeMaintenanceStructures();
        }
        placeRandomChests();
        if (theme == MazeTheme.BAMBOO) {
            // placeEndChest returns null after 200 failed attempts, which leaves specialChestPos
            // null.
            specialChestPos = placeEndChest();
        }
        exitPos = placeExit();
        return exitPos;
    }

    public class_2338 getSpawnPos() {
        // Top-left corner cell (0, 0), room center
        int spawnX = originX + 1 + 2;
        // 1 + 2 equals cellBlockX(0) + CELL_SIZE / 2, so the spawn column is origin + 3 on both
        // axes, one block above the floor layer.
        int spawnZ = originZ + 1 + 2;
        return new class_2338(spawnX, floorY + 1, spawnZ);
    }

    public class_2338 getExitPos() {
        // Null until generate has run.
        return exitPos;
    }

    public class_2338 getSpecialChestPos() {
        return specialChestPos;
    }

    private void generateMazeGrid() {
        // Both grids are reset before carving, so a repeated call starts from an all-wall grid.
        for (int rx = 0; rx < MAZE_BLOCK_SIZE; rx++) {
            Arrays.fill(open[rx], false);
            Arrays.fill(roomReserved[rx], false);
        }

        if (theme == MazeTheme.CONCRETE_HALLS) {
            generateConcreteHallsGrid();
            return;
        }

        // The depth-first carve from cell (0, 0) reaches every cell, so all cells end up open. The
        // walls it opens form a spanning tree, and every cell is reachable from the spawn cell.
        boolean[][] visited = new boolean[CELLS][CELLS];
        carvePathRecursive(0, 0, visited);

        // 56 * 56 / 2 = 1568 short walks of 3 to 10 steps then add loops on top of that tree,
        // since each step opens a full wall between two already open cells.
        int wanderSteps = CELLS * CELLS / 2;
        for (int i = 0; i < wanderSteps; i++) {
            int startR = random.nextInt(CELLS);
            int startC = random.nextInt(CELLS);
            int randomLength = 3 + random.nextInt(8);
            randomWalkCarve(startR, startC, randomLength);
        }
    }

    private void generateConcreteHallsGrid() {
        // Every cell gets the plus-shaped carve first, so the search below only decides which
        // walls between cells open.
        for (int row = 0; row < CELLS; row++) {
            for (int col = 0; col < CELLS; col++) {
                carveHallCell(row, col);
            }
        }

        // Iterative depth-first search with an explicit stack: peek at the top cell, then step to
        // a random unvisited neighbor and push it, or pop when none remain. Each cell is pushed
        // once, so the opened gaps form a spanning tree rooted at cell (0, 0) without recursion.
        boolean[][] visited = new boolean[CELLS][CELLS];
        Deque<int[]> frontier = new ArrayDeque<>();
        frontier.push(new int[] {0, 0});
        visited[0][0] = true;

        while (!frontier.isEmpty()) {
            int[] current = frontier.peek();
            int row = current[0];
            int col = current[1];
            List<int[]> neighbors = new ArrayList<>();

            addUnvisitedNeighbor(neighbors, visited, row - 1, col, -1, 0);
            addUnvisitedNeighbor(neighbors, visited, row + 1, col, 1, 0);
            addUnvisitedNeighbor(neighbors, visited, row, col - 1, 0, -1);
            addUnvisitedNeighbor(neighbors, visited, row, col + 1, 0, 1);

            if (neighbors.isEmpty()) {
                frontier.pop();
                continue;
            }

            int[] next = neighbors.get(random.nextInt(neighbors.size()));
            int nextRow = next[0];
            int nextCol = next[1];
            openNarrowWallBetween(row, col, nextRow, nextCol, next[2], next[3]);
            visited[nextRow][nextCol] = true;
            frontier.push(new int[] {nextRow, nextCol});

            // A 22 percent draw per tree edge widens both cells. The float is drawn whether or not
            // it succeeds, so it is always part of the seed's sequence.
            if (random.nextFloat() < 0.22f) {
                widenHallJunction(row, col, nextRow, nextCol);
            }
        }

        // CELLS * 2 = 112 widenHallCell calls on random cells, each consuming three draws: row,
        // column and inset.
        for (int i = 0; i < CELLS * 2; i++) {
            int row = random.nextInt(CELLS);
            int col = random.nextInt(CELLS);
            widenHallCell(row, col);
        }
    }

    /**
     * Entries are {row, col, dr, dc}, so the caller knows which wall to open without recomputing
     * the direction. Off-grid and visited cells are dropped, so an empty list marks a dead end.
     */
    private void addUnvisitedNeighbor(List<int[]> neighbors, boolean[][] visited, int row, int col, int dr, int dc) {
        if (row < 0 || row >= CELLS || col < 0 || col >= CELLS || visited[row][col]) {
            return;
        }
        neighbors.add(new int[] {row, col, dr, dc});
    }

    /**
     * Opens the full 5 by 5 interior of a cell but none of its surrounding wall line; walls open
     * only through openWallBetween.
     */
    private void carveCell(int row, int col) {
        int bx = cellBlockX(col);
        int bz = cellBlockZ(row);

        for (int dx = 0; dx < CELL_SIZE; dx++) {
            for (int dz = 0; dz < CELL_SIZE; dz++) {
                open[bx + dx][bz + dz] = true;
            }
        }
    }

    /**
     * Opens a plus: a 3-wide strip (offsets 1 to 3) along each axis across all 5 blocks. Only the
     * four corner blocks, offsets (0,0), (0,4), (4,0) and (4,4), stay closed.
     */
    private void carveHallCell(int row, int col) {
        int bx = cellBlockX(col);
        int bz = cellBlockZ(row);
        int center = CELL_SIZE / 2;

        for (int dx = center - 1; dx <= center + 1; dx++) {
            for (int dz = 0; dz < CELL_SIZE; dz++) {
                open[bx + dx][bz + dz] = true;
            }
        }

        for (int dz = center - 1; dz <= center + 1; dz++) {
            for (int dx = 0; dx < CELL_SIZE; dx++) {
                open[bx + dx][bz + dz] = true;
            }
        }
    }

    /**
     * Marks and carves the cell, then tries the four directions in shuffled order. A neighbor is
     * taken only if it is still unvisited when its turn comes, since deeper calls may have reached
     * it in the meantime.
     */
    private void carvePathRecursive(int row, int col, boolean[][] visited) {
        visited[row][col] = true;
        carveCell(row, col);

        List<int[]> directions = new ArrayList<>(List.of(
            new int[] {0, 1},
            new int[] {0, -1},
            new int[] {1, 0},
            new int[] {-1, 0}
        ));
        Collections.shuffle(directions, random);

        for (int[] direction : directions) {
            int nextRow = row + direction[0];
            int nextCol = col + direction[1];

            if (nextRow < 0 || nextRow >= CELLS || nextCol < 0 || nextCol >= CELLS || visited[nextRow][nextCol]) {
                continue;
            }

            carveCell(nextRow, nextCol);
            openWallBetween(row, col, nextRow, nextCol, direction[0], direction[1]);
            carvePathRecursive(nextRow, nextCol, visited);
        }
    }

    /**
     * A step that would leave the grid is skipped without moving but still counts toward steps.
     * Cells may be revisited, so a walk can reopen walls that are already open.
     */
    private void randomWalkCarve(int startRow, int startCol, int steps) {
        int row = startRow;
        int col = startCol;
        carveCell(row, col);

        int[][] dirs = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};

        for (int i = 0; i < steps; i++) {
            int[] direction = dirs[random.nextInt(dirs.length)];
            int nextRow = row + direction[0];
            int nextCol = col + direction[1];

            if (nextRow < 0 || nextRow >= CELLS || nextCol < 0 || nextCol >= CELLS) {
                continue;
            }

            carveCell(nextRow, nextCol);
            openWallBetween(row, col, nextRow, nextCol, direction[0], direction[1]);
            row = nextRow;
            col = nextCol;
        }
    }

    /**
     * Fully open a wall segment between two cells by carving the wall row/column.
     */
    private void openWallBetween(int cr, int cc, int nr, int nc, int dr, int dc) {
        // For a step along columns (dc nonzero) the wall is the column just past the lower cell:
        // cells in columns 3 and 4 share x = cellBlockX(3) + 5 = 24, opened over the 5 z blocks of
        // row cr. Otherwise it is the row past the lower row, opened over the 5 x blocks of column
        // cc. The corner blocks where wall lines cross are never opened here.
        if (dc != 0) {
            int wallX = cellBlockX(Math.min(cc, nc)) + CELL_SIZE;
            int wallZ = cellBlockZ(cr);
            for (int dz = 0; dz < CELL_SIZE; dz++) {
                open[wallX][wallZ + dz] = true;
            }
            return;
        }

        int wallX = cellBlockX(cc);
        int wallZ = cellBlockZ(Math.min(cr, nr)) + CELL_SIZE;
        for (int dx = 0; dx < CELL_SIZE; dx++) {
            open[wallX + dx][wallZ] = true;
        }
    }

    /**
     * Same wall choice as openWallBetween, but only the middle 3 blocks (offsets 1 to 3) open, the
     * same width as the plus made by carveHallCell.
     */
    private void openNarrowWallBetween(int cr, int cc, int nr, int nc, int dr, int dc) {
        int center = CELL_SIZE / 2;
        if (dc != 0) {
            int wallX = cellBlockX(Math.min(cc, nc)) + CELL_SIZE;
            int wallZ = cellBlockZ(cr) + center - 1;
            for (int dz = 0; dz < 3; dz++) {
                open[wallX][wallZ + dz] = true;
            }
            return;
        }

        int wallX = cellBlockX(cc) + center - 1;
        int wallZ = cellBlockZ(Math.min(cr, nr)) + CELL_SIZE;
        for (int dx = 0; dx < 3; dx++) {
            open[wallX + dx][wallZ] = true;
        }
    }

    private void widenHallJunction(int row, int col, int nextRow, int nextCol) {
        widenHallCell(row, col);
        widenHallCell(nextRow, nextCol);
    }

    /**
     * Opens the centered square from offset inset to 4 - inset: inset 1 gives offsets 1 to 3, a 3
     * by 3 square; inset 2 gives offset 2 alone.
     */
    private void widenHallCell(int row, int col) {
        int bx = cellBlockX(col);
        int bz = cellBlockZ(row);
        int inset = 1 + random.nextInt(2);
        for (int x = bx + inset; x < bx + CELL_SIZE - inset; x++) {
            for (int z = bz + inset; z < bz + CELL_SIZE - inset; z++) {
                open[x][z] = true;
            }
        }
    }

    private void addExtraConnections() {
        float ratio = theme == MazeTheme.CONCRETE_HALLS
            ? HALLS_EXTRA_CONNECTION_RATIO
            : BAMBOO_EXTRA_CONNECTION_RATIO;
        int extra = (int) (CELLS * CELLS * ratio);
        int[][] dirs = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};

        // Each attempt draws a cell and a direction. Off-grid picks consume their draws and open
        // nothing, and picks that hit an already open wall change nothing, so at most extra walls
        // newly open.
        for (int i = 0; i < extra; i++) {
            int cr = random.nextInt(CELLS);
            int cc = random.nextInt(CELLS);
            int[] d = dirs[random.nextInt(4)];
            int nr = cr + d[0];
            int nc = cc + d[1];

            if (nr < 0 || nr >= CELLS || nc < 0 || nc >= CELLS) {
                continue;
            }

            // Halls open the 3-block gap, with a 28 percent chance of widening both cells; bamboo
            // opens the full 5-block wall.
            if (theme == MazeTheme.CONCRETE_HALLS) {
                openNarrowWallBetween(cr, cc, nr, nc, d[0], d[1]);
                if (random.nextFloat() < 0.28f) {
                    widenHallJunction(cr, cc, nr, nc);
                }
            } else {
                openWallBetween(cr, cc, nr, nc, d[0], d[1]);
            }

        }
    }

    /**
     * Writes every column of the 337 by 337 area: foundation at floorY - 1, then either a floor
     * with cleared layers or a solid wall, then a ceiling at floorY + wallHeight and a cap above
     * it. Open columns are cleared through floorY + wallHeight, and the ceiling write then
     * replaces that top layer. Bamboo at 200 therefore has floor 200, walkable 201 to 204, ceiling
     * 205 and cap 206.
     */
    private void placeStructuralBlocks() {
        for (int x = 0; x < MAZE_BLOCK_SIZE; x++) {
            for (int z = 0; z < MAZE_BLOCK_SIZE; z++) {
                int wx = originX + x;
                int wz = originZ + z;

                world.method_8652(new class_2338(wx, floorY - 1, wz), getFoundationBlock(), 16);

                if (open[x][z]) {
                    // getRandomFloor draws only for bamboo, but getRandomCeiling below draws for
                    // every column in both themes, in x-major order, and every later step's draws
                    // follow on from it.
                    world.method_8652(new class_2338(wx, floorY, wz), getRandomFloor(), 16);

                    for (int y = 1; y <= getWallHeight(); y++) {
                        world.method_8652(new class_2338(wx, floorY + y, wz), class_2246.field_10124.method_9564(), 16);
                    }
                } else {
                    // Wall columns fill floorY to floorY + wallHeight - 1; the floor layer is
                    // passed as y = 0, the layer getWallBlock may treat differently.
                    for (int y = 0; y < getWallHeight(); y++) {
                        world.method_8652(new class_2338(wx, floorY + y, wz), getWallBlock(y).method_9564(), 16);
                    }
                }

                world.method_8652(new class_2338(wx, floorY + getWallHeight(), wz), getRandomCeiling(), 16);
                world.method_8652(new class_2338(wx, floorY + getWallHeight() + 1, wz), class_2246.field_10499.method_9564(), 16);
            }
        }
    }

    /**
     * Halls use the same block here as for their floor and lowest wall layer.
     */
    private class_2680 getFoundationBlock() {
        return theme == MazeTheme.CONCRETE_HALLS
            ? class_2246.field_10038.method_9564()
            : class_2246.field_10340.method_9564();
    }

    /**
     * The ceiling sits at floorY plus this value, which leaves halls 3 walkable layers and bamboo
     * 4.
     */
    private int getWallHeight() {
        return theme == MazeTheme.CONCRETE_HALLS ? 4 : 5;
    }

    /**
     * The same layer placeStructuralBlocks uses for the ceiling, so resealed structure roofs line
     * up with the maze ceiling.
     */
    private int getStructureCeilingY() {
        return floorY + getWallHeight();
    }

    /**
     * y counts layers up from floorY. Halls give layer 0 a different block from the layers above;
     * bamboo uses one block throughout.
     */
    private class_2248 getWallBlock(int y) {
        if (theme == MazeTheme.CONCRETE_HALLS) {
            return y == 0 ? class_2246.field_10038 : class_2246.field_10107;
        }
        return class_2246.field_41072;
    }

    /**
     * Bamboo picks among three floor blocks with equal odds: r of 0 and 1 maps to the first, 2 and
     * 3 to the second, 4 and 5 to the third. Halls return a fixed block without drawing.
     */
    private class_2680 getRandomFloor() {
        if (theme == MazeTheme.CONCRETE_HALLS) {
            return class_2246.field_10038.method_9564();
        }

        int r = random.nextInt(6);
        if (r < 2) {
            return class_2246.field_10415.method_9564();
        }
        if (r < 4) {
            return class_2246.field_10566.method_9564();
        }
        return class_2246.field_37576.method_9564();
    }

    /**
     * Draws one float in both themes. Halls keep their base block 98.5 percent of the time and use
     * field_10174 otherwise; bamboo uses field_20422 70 percent of the time.
     */
    private class_2680 getRandomCeiling() {
        if (theme == MazeTheme.CONCRETE_HALLS) {
            return random.nextFloat() < 0.985f
                ? class_2246.field_10038.method_9564()
                : class_2246.field_10174.method_9564();
        }

        return random.nextFloat() < 0.7f
            ? class_2246.field_20422.method_9564()
            : class_2246.field_10174.method_9564();
    }

    /**
     * Attempts 12 to 18 small structures, each 2 or 3 cells square and of one of four kinds, then
     * one large structure. An attempt that finds no free spot is dropped, so fewer may appear.
     */
    private void placeMaintenanceStructures() {
        int smallStructures = 12 + random.nextInt(7);
        for (int i = 0; i < smallStructures; i++) {
            tryPlaceMaintenanceStructure(2 + random.nextInt(2), random.nextInt(4));
        }
        tryPlaceLargeMaintenanceStructure();
    }

    /**
     * Start cells run from 1 to CELLS - roomCells - 2; for 2 cells that is 1 to 52, ending by row
     * 53. Row and column 0 and the last two never get covered, which keeps spawn cell (0, 0) and
     * exit cell (55, 55) clear.
     */
    private void tryPlaceMaintenanceStructure(int roomCells, int type) {
        for (int attempt = 0; attempt < 30; attempt++) {
            int cellR = random.nextInt(CELLS - roomCells - 2) + 1;
            int cellC = random.nextInt(CELLS - roomCells - 2) + 1;

            if (!reserveStructureRect(cellR, cellC, roomCells, roomCells)) {
                continue;
            }

            // Bounds are inclusive and take in the inner wall lines: cells 1 to 2 give x1 = 7 and
            // x2 = cellBlockX(2) + 4 = 17, an 11-block span.
            int x1 = cellBlockX(cellC);
            int z1 = cellBlockZ(cellR);
            int x2 = cellBlockX(cellC + roomCells - 1) + CELL_SIZE - 1;
            int z2 = cellBlockZ(cellR + roomCells - 1) + CELL_SIZE - 1;

            // Carving writes floors and clears layers, doorways then cut through the surrounding
            // walls, and the furnishing overwrites the floor layer last.
            carveStructureArea(x1, z1, x2, z2, false);
            openMaintenanceDoorways(x1, z1, x2, z2);

            switch (type) {
                case 0 -> furnishGeneratorRoom(x1, z1, x2, z2);
                case 1 -> furnishPipeJunction(x1, z1, x2, z2);
                case 2 -> furnishToolStorage(x1, z1, x2, z2);
                default -> furnishControlNook(x1, z1, x2, z2);
            }
            return;
        }
    }

    /**
     * Start cells are drawn from 2 to 49, so the 4-cell footprint ends by 52, keeping two cells
     * from the near edges and three from the far ones. After 50 failed attempts no large structure
     * is placed.
     */
    private void tryPlaceLargeMaintenanceStructure() {
        for (int attempt = 0; attempt < 50; attempt++) {
            int cellR = random.nextInt(CELLS - 8) + 2;
            int cellC = random.nextInt(CELLS - 8) + 2;

            if (!reserveStructureRect(cellR, cellC, HALLS_BIG_STRUCTURE_SIZE, HALLS_BIG_STRUCTURE_SIZE)) {
                continue;
            }

            int x1 = cellBlockX(cellC);
            int z1 = cellBlockZ(cellR);
            int x2 = cellBlockX(cellC + HALLS_BIG_STRUCTURE_SIZE - 1) + CELL_SIZE - 1;
            int z2 = cellBlockZ(cellR + HALLS_BIG_STRUCTURE_SIZE - 1) + CELL_SIZE - 1;

            carveStructureArea(x1, z1, x2, z2, true);
            openMaintenanceDoorways(x1, z1, x2, z2);
            furnishParkingGarage(x1, z1, x2, z2);
            return;
        }
    }

    /**
     * All-or-nothing: the first pass rejects on any claimed cell before the second claims any, so
     * a failed check leaves structureCells unchanged. Footprints may touch edge to edge, since
     * only shared cells conflict.
     */
    private boolean reserveStructureRect(int cellR, int cellC, int roomRows, int roomCols) {
        for (int dr = 0; dr < roomRows; dr++) {
            for (int dc = 0; dc < roomCols; dc++) {
                String key = (cellR + dr) + "," + (cellC + dc);
                if (structureCells.contains(key)) {
                    return false;
                }
            }
        }

        for (int dr = 0; dr < roomRows; dr++) {
            for (int dc = 0; dc < roomCols; dc++) {
                String key = (cellR + dr) + "," + (cellC + dc);
                structureCells.add(key);
            }
        }
        return true;
    }

    /**
     * Marks every column of the inclusive rectangle open and reserved, writes a floor, and clears
     * layers 1 to wallHeight, which removes the ceiling layer as well. The sealStructureRoof call
     * at the end restores ceiling and cap, so it must follow the clearing.
     */
    private void carveStructureArea(int x1, int z1, int x2, int z2, boolean tall) {
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                open[x][z] = true;
                roomReserved[x][z] = true;
                setBlock(x, floorY, z, getRandomFloor());
                for (int y = 1; y <= getWallHeight(); y++) {
                    setBlock(x, floorY + y, z, class_2246.field_10124.method_9564());
                }
                if (tall) {
                    setBlock(x, floorY + getWallHeight(), z, class_2246.field_10124.method_9564());
                }
            }
        }

        if (tall) {
            for (int x = x1; x <= x2; x++) {
                for (int z = z1; z <= z2; z++) {
                    setBlock(x, floorY + getWallHeight() + 1, z, class_2246.field_10499.method_9564());
                }
            }
        }
        sealStructureRoof(x1, z1, x2, z2);
    }

    /**
     * Writes a fresh ceiling at floorY + wallHeight and the cap block above it across the
     * rectangle, the same two layers placeStructuralBlocks gives every column.
     */
    private void sealStructureRoof(int x1, int z1, int x2, int z2) {
        int roofY = getStructureCeilingY();
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                setBlock(x, roofY, z, getRandomCeiling());
                setBlock(x, roofY + 1, z, class_2246.field_10499.method_9564());
            }
        }
    }

    /**
     * Edge midpoints are rounded down: x1 = 7 and x2 = 17 give centerX 12.
     */
    private void openMaintenanceDoorways(int x1, int z1, int x2, int z2) {
        int centerX = (x1 + x2) / 2;
        int centerZ = (z1 + z2) / 2;
        carveDoorway(centerX, z1);
        carveDoorway(centerX, z2);
        carveDoorway(x1, centerZ);
        carveDoorway(x2, centerZ);
    }

    /**
     * Opens a 3 by 3 square centered on an edge block, so it reaches one block past the structure
     * into the surrounding wall line; offsets outside 0 to 336 are skipped. The cleared columns
     * are also marked reserved, so chests avoid doorways.
     */
    private void carveDoorway(int mazeX, int mazeZ) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                int x = mazeX + dx;
                int z = mazeZ + dz;
                if (x < 0 || z < 0 || x >= MAZE_BLOCK_SIZE || z >= MAZE_BLOCK_SIZE) {
                    continue;
                }

                open[x][z] = true;
                roomReserved[x][z] = true;
                setBlock(x, floorY, z, getRandomFloor());
                for (int y = 1; y <= getWallHeight(); y++) {
                    setBlock(x, floorY + y, z, class_2246.field_10124.method_9564());
                }
            }
        }
    }

    private void furnishGeneratorRoom(int x1, int z1, int x2, int z2) {
        fillArea(x1, z1, x2, z2, floorY, class_2246.field_10093.method_9564());

        // A three-high stack goes on the middle row every third column from x1 + 2 to x2 - 2; for
        // an 11-block span starting at 7 that is x = 9, 12 and 15.
        for (int x = x1 + 2; x <= x2 - 2; x += 3) {
            setBlock(x, floorY + 1, (z1 + z2) / 2, class_2246.field_10085.method_9564());
            setBlock(x, floorY + 2, (z1 + z2) / 2, class_2246.field_10282.method_9564()
                .method_11657(class_2426.field_10927, class_2350.field_11034));
            setBlock(x, floorY + 3, (z1 + z2) / 2, class_2246.field_27171.method_9564()
                .method_11657(class_5554.field_10927, class_2350.field_11036));
        }

        setBlock(x1 + 1, floorY + 1, z1 + 1, class_2246.field_16328.method_9564());
        setBlock(x2 - 1, floorY + 1, z2 - 1, class_2246.field_10524.method_9564());
    }

    /**
     * After the floor, one line of blocks runs at floorY + 3 along x through the center row and
     * one along z through the center column, both stopping short of the edge rows. The z line is
     * written second, so it wins at the crossing.
     */
    private void furnishPipeJunction(int x1, int z1, int x2, int z2) {
        fillArea(x1, z1, x2, z2, floorY, class_2246.field_10360.method_9564());

        int cx = (x1 + x2) / 2;
        int cz = (z1 + z2) / 2;
        for (int x = x1 + 1; x < x2; x++) {
            setBlock(x, floorY + 3, cz, class_2246.field_10576.method_9564());
        }
        for (int z = z1 + 1; z < z2; z++) {
            setBlock(cx, floorY + 3, z, class_2246.field_23985.method_9564()
                .method_11657(class_5172.field_11459, class_2350.class_2351.field_11051));
        }

        setBlock(cx, floorY + 1, cz, class_2246.field_47072.method_9564());
    }

    /**
     * A chest is the block that placeChestWithItems places; here it is set without any slots
     * filled.
     */
    private void furnishToolStorage(int x1, int z1, int x2, int z2) {
        fillArea(x1, z1, x2, z2, floorY, class_2246.field_10353.method_9564());

        // Every second row from z1 + 1, stopping before z2, gets a block by the x1 side and a
        // chest block by the x2 side: z1 = 7 and z2 = 17 give rows 8, 10, 12, 14 and 16.
        for (int z = z1 + 1; z < z2; z += 2) {
            setBlock(x1 + 1, floorY + 1, z, class_2246.field_16328.method_9564());
            setBlock(x2 - 1, floorY + 1, z, class_2246.field_10034.method_9564());
        }

        setBlock((x1 + x2) / 2, floorY + 1, (z1 + z2) / 2, class_2246.field_9980.method_9564());
        setBlock((x1 + x2) / 2, floorY + 2, (z1 + z2) / 2, class_2246.field_16541.method_9564());
    }

    /**
     * Places one block at z1 + 1 in the center column, two at z1 + 2 flanking it (the right one
     * with a facing), and one at floorY + 2 near the z2 edge.
     */
    private void furnishControlNook(int x1, int z1, int x2, int z2) {
        fillArea(x1, z1, x2, z2, floorY, class_2246.field_27115.method_9564());

        int cx = (x1 + x2) / 2;
        setBlock(cx, floorY + 1, z1 + 1, class_2246.field_10582.method_9564());
        setBlock(cx - 1, floorY + 1, z1 + 2, class_2246.field_10363.method_9564());
        setBlock(cx + 1, floorY + 1, z1 + 2, class_2246.field_10377.method_9564()
            .method_11657(class_2286.field_11177, class_2350.field_11035));
        setBlock(cx, floorY + 2, z2 - 1, class_2246.field_10524.method_9564());
    }

    /**
     * Fills the floor, then places two-high posts along rows z1 + 2 and z2 - 2 every fourth
     * column, a stripe in the floor layer along the middle row, two-block runs near each side
     * every fourth row, a rising diagonal and a raised platform.
     */
    private void furnishParkingGarage(int x1, int z1, int x2, int z2) {
        fillArea(x1, z1, x2, z2, floorY, class_2246.field_10038.method_9564());

        int midZ = (z1 + z2) / 2;
        for (int x = x1 + 2; x <= x2 - 2; x += 4) {
            setBlock(x, floorY + 1, z1 + 2, class_2246.field_10360.method_9564());
            setBlock(x, floorY + 2, z1 + 2, class_2246.field_10360.method_9564());
            setBlock(x, floorY + 1, z2 - 2, class_2246.field_10360.method_9564());
            setBlock(x, floorY + 2, z2 - 2, class_2246.field_10360.method_9564());
        }

        // Every fifth column counted from x1 is left out of the stripe: with x1 = 13 and x2 = 35,
        // columns 18, 23, 28 and 33 keep their floor.
        for (int x = x1 + 1; x < x2; x++) {
            if ((x - x1) % 5 == 0) {
                continue;
            }
            setBlock(x, floorY, midZ, class_2246.field_10542.method_9564());
        }

        for (int z = z1 + 2; z <= z2 - 2; z += 4) {
            setBlock(x1 + 2, floorY + 1, z, class_2246.field_10107.method_9564());
            setBlock(x1 + 3, floorY + 1, z, class_2246.field_10107.method_9564());
            setBlock(x2 - 3, floorY + 1, z, class_2246.field_10107.method_9564());
            setBlock(x2 - 2, floorY + 1, z, class_2246.field_10107.method_9564());
        }

        // Each step moves one block along both x and z and rises one layer every two steps: steps
        // 0 to 5 sit at floorY + 1, 1, 2, 2, 3, 3, starting from x2 - 7 and z1 + 3.
        int rampStartX = x2 - 7;
        int rampZ = z1 + 3;
        for (int step = 0; step < 6; step++) {
            setBlock(rampStartX + step, floorY + 1 + step / 2, rampZ + step, class_2246.field_10136.method_9564()
                .method_11657(class_2482.field_11501, class_2771.field_12679));
        }

        // The platform layer covers x1 + 4 to x2 - 4 and z1 + 4 to z2 - 4 at floorY + 3. Where x +
        // z is a multiple of 5, one block goes on top; x and z are maze offsets, so the pattern
        // shifts with the footprint.
        int upperY = floorY + 3;
        for (int x = x1 + 4; x <= x2 - 4; x++) {
            for (int z = z1 + 4; z <= z2 - 4; z++) {
                setBlock(x, upperY, z, class_2246.field_10172.method_9564());
                if ((x + z) % 5 == 0) {
                    setBlock(x, upperY + 1, z, class_2246.field_10576.method_9564());
                }
            }
        }
        setBlock(x1 + 4, upperY + 1, z1 + 4, class_2246.field_16541.method_9564());
        setBlock(x2 - 4, upperY + 1, z2 - 4, class_2246.field_16541.method_9564());
    }

    private void fillArea(int x1, int z1, int x2, int z2, int y, class_2680 state) {
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                setBlock(x, y, z, state);
            }
        }
    }

    /**
     * Attempts 16 to 22 rooms with types in fixed rotation, so types 0 to 3 get at least three
     * attempts and types 4 and 5 at least two. A room that finds no spot in 20 attempts is
     * skipped.
     */
    private void placeRooms() {
        int numRooms = 16 + random.nextInt(7);
        // usedCells receives the same keys this method adds to structureCells, and overlaps are
        // checked against usedCells alone.
        Set<String> usedCells = new HashSet<>();

        for (int i = 0; i < numRooms; i++) {
            int roomType = i % ROOM_TYPE_COUNT;
            boolean isLargeRoom = roomType == ROOM_DARK;
            int roomCells = isLargeRoom ? 3 : 2;

            for (int attempt = 0; attempt < 20; attempt++) {
                // Same range as the maintenance structures: rooms start at cell 1 and end by cell
                // 53, clear of the spawn and exit cells.
                int cellR = random.nextInt(CELLS - roomCells - 2) + 1;
                int cellC = random.nextInt(CELLS - roomCells - 2) + 1;

                boolean overlap = false;
                for (int dr = 0; dr < roomCells && !overlap; dr++) {
                    for (int dc = 0; dc < roomCells && !overlap; dc++) {
                        if (usedCells.contains((cellR + dr) + "," + (cellC + dc))) {
                            overlap = true;
                        }
                    }
                }
                if (overlap) {
                    continue;
                }

                for (int dr = 0; dr < roomCells; dr++) {
                    for (int dc = 0; dc < roomCells; dc++) {
                        String key = (cellR + dr) + "," + (cellC + dc);
                        usedCells.add(key);
                        structureCells.add(key);
                    }
                }

                int x1 = cellBlockX(cellC);
                int z1 = cellBlockZ(cellR);
                int x2 = cellBlockX(cellC + roomCells - 1) + CELL_SIZE - 1;
                int z2 = cellBlockZ(cellR + roomCells - 1) + CELL_SIZE - 1;

                for (int x = x1; x <= x2; x++) {
                    for (int z = z1; z <= z2; z++) {
                        open[x][z] = true;
                        roomReserved[x][z] = true;
                    }
                }

                // Written straight through world with the origin added, as setBlock would.
                // getRandomFloor still draws per column even though every furnishing replaces the
                // floor layer.
                for (int x = x1; x <= x2; x++) {
                    for (int z = z1; z <= z2; z++) {
                        int wx = originX + x;
                        int wz = originZ + z;
                        world.method_8652(new class_2338(wx, floorY, wz), getRandomFloor(), 16);
                        for (int y = 1; y <= getWallHeight(); y++) {
                            world.method_8652(new class_2338(wx, floorY + y, wz), class_2246.field_10124.method_9564(), 16);
                        }
                    }
                }
                // The clearing above reaches the ceiling layer, so the roof is resealed before
                // furnishing; furnishings that write at FLOOR_Y + 5 or + 6 then replace parts of
                // it.
                sealStructureRoof(x1, z1, x2, z2);

                furnishRoom(roomType, x1, z1, x2, z2);
                break;
            }
        }
    }

    /**
     * cx and cz are the rounded-down center. Only the living and dark rooms receive them; the
     * library and office work out their own.
     */
    private void furnishRoom(int type, int x1, int z1, int x2, int z2) {
        int cx = (x1 + x2) / 2;
        int cz = (z1 + z2) / 2;

        switch (type) {
            case ROOM_BEDROOM -> furnishBedroom(x1, z1, x2, z2);
            case ROOM_LIBRARY -> furnishLibrary(x1, z1, x2, z2);
            case ROOM_LIVING -> furnishLivingRoom(x1, z1, x2, z2, cx, cz);
            case ROOM_OFFICE -> furnishOffice(x1, z1, x2, z2);
            case ROOM_DARK -> furnishDarkRoom(x1, z1, x2, z2, cx, cz);
            case ROOM_VINE -> furnishVineRoom(x1, z1, x2, z2);
            default -> {
            }
        }
    }

    private void furnishBedroom(int x1, int z1, int x2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                // These rooms build up from FLOOR_Y, not floorY. They line up only because
                // placeRooms runs for the BAMBOO theme alone, where floorY is FLOOR_Y and the wall
                // height is 5. FLOOR_Y + 1 to + 4 are the open layers, + 5 is the ceiling row and
                // + 6 is the cap above it.
                setBlock(x, FLOOR_Y, z, class_2246.field_9975.method_9564());
            }
        }
        // This layer covers the whole room at FLOOR_Y + 1, so the pieces below sit one layer
        // higher, at FLOOR_Y + 2.
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                setBlock(x, FLOOR_Y + 1, z, class_2246.field_10536.method_9564());
            }
        }

        // Two adjacent blocks at z1 + 1 and z1 + 2 share one facing and differ only in
        // class_2244.field_9967.
        setBlock(x1 + 1, FLOOR_Y + 2, z1 + 1, class_2246.field_10069.method_9564()
            .method_11657(class_2244.field_11177, class_2350.field_11035)
            .method_11657(class_2244.field_9967, class_2742.field_12557));
        setBlock(x1 + 1, FLOOR_Y + 2, z1 + 2, class_2246.field_10069.method_9564()
            .method_11657(class_2244.field_11177, class_2350.field_11035)
            .method_11657(class_2244.field_9967, class_2742.field_12560));

        // placeChestWithItems takes maze offsets and a world y, and adds the origin itself.
        placeChestWithItems(x2 - 1, FLOOR_Y + 2, z1 + 1, getLowQualityLoot());
        setBlock(x1 + 1, FLOOR_Y + 4, z1, class_2246.field_10336.method_9564());
    }

    private void furnishLibrary(int x1, int z1, int x2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                setBlock(x, FLOOR_Y, z, class_2246.field_10161.method_9564());
            }
        }

        // The inner layer leaves out the edge rows; rows z1 and z2 then get a two-high run at
        // FLOOR_Y + 2 and + 3.
        for (int x = x1 + 1; x < x2; x++) {
            for (int z = z1 + 1; z < z2; z++) {
                setBlock(x, FLOOR_Y + 1, z, class_2246.field_10473.method_9564());
            }
        }

        for (int x = x1; x <= x2; x++) {
            setBlock(x, FLOOR_Y + 2, z1, class_2246.field_10504.method_9564());
            setBlock(x, FLOOR_Y + 3, z1, class_2246.field_10504.method_9564());
            setBlock(x, FLOOR_Y + 2, z2, class_2246.field_10504.method_9564());
            setBlock(x, FLOOR_Y + 3, z2, class_2246.field_10504.method_9564());
        }

        int cx = (x1 + x2) / 2;
        int cz = (z1 + z2) / 2;
        setBlock(cx, FLOOR_Y + 2, cz, class_2246.field_16330.method_9564());
        // FLOOR_Y + 5 is the ceiling layer, so this replaces the resealed ceiling block at the
        // room center.
        setBlock(cx, FLOOR_Y + 5, cz, class_2246.field_16541.method_9564());
    }

    private void furnishLivingRoom(int x1, int z1, int x2, int z2, int cx, int cz) {
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                setBlock(x, FLOOR_Y, z, class_2246.field_10466.method_9564());
            }
        }

        // A two-high stack at the center, with a block on each side along x facing opposite ways:
        // field_11034 on the lower side, field_11039 on the higher.
        setBlock(cx, FLOOR_Y + 1, cz, class_2246.field_10620.method_9564());
        setBlock(cx, FLOOR_Y + 2, cz, class_2246.field_10484.method_9564());
        setBlock(cx - 1, FLOOR_Y + 1, cz, class_2246.field_10563.method_9564()
            .method_11657(class_2510.field_11571, class_2350.field_11034));
        setBlock(cx + 1, FLOOR_Y + 1, cz, class_2246.field_10563.method_9564()
            .method_11657(class_2510.field_11571, class_2350.field_11039));

        setBlock(x1, FLOOR_Y + 1, z1, class_2246.field_10151.method_9564());
        setBlock(x2, FLOOR_Y + 1, z1, class_2246.field_10354.method_9564());
        setBlock(cx, FLOOR_Y + 3, z1, class_2246.field_10336.method_9564());
    }

    private void furnishOffice(int x1, int z1, int x2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                setBlock(x, FLOOR_Y, z, class_2246.field_10056.method_9564());
            }
        }

        for (int x = x1 + 1; x < x2; x++) {
            for (int z = z1 + 1; z < z2; z++) {
                setBlock(x, FLOOR_Y + 1, z, class_2246.field_10591.method_9564());
            }
        }

        int cx = (x1 + x2) / 2;
        setBlock(cx, FLOOR_Y + 2, z1 + 1, class_2246.field_10563.method_9564()
            .method_11657(class_2510.field_11571, class_2350.field_11043));

        for (int x = x1; x <= x2; x++) {
            setBlock(x, FLOOR_Y + 2, z1, class_2246.field_10504.method_9564());
            setBlock(x, FLOOR_Y + 3, z1, class_2246.field_10504.method_9564());
        }

        setBlock(x2 - 1, FLOOR_Y + 2, z2 - 1, class_2246.field_9980.method_9564());
        setBlock(cx, FLOOR_Y + 5, (z1 + z2) / 2, class_2246.field_16541.method_9564());
    }

    /**
     * Dark rooms are 3 by 3 cells, 17 blocks a side. This writes the cap layer, FLOOR_Y + 6, over
     * the whole room with a different block at the center; the ceiling below keeps what
     * sealStructureRoof placed.
     */
    private void furnishDarkRoom(int x1, int z1, int x2, int z2, int cx, int cz) {
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                setBlock(x, FLOOR_Y + 6, z, class_2246.field_10381.method_9564());
                setBlock(x, FLOOR_Y, z, class_2246.field_23869.method_9564());
            }
        }
        setBlock(cx, FLOOR_Y + 6, cz, class_2246.field_10174.method_9564());
        setBlock(cx, FLOOR_Y + 1, cz, class_2246.field_10616.method_9564()
            .method_11657(class_2510.field_11571, class_2350.field_11043));
    }

    /**
     * Each edge row and column gets the same block at FLOOR_Y + 2 to + 4, with one class_2541
     * property set true per side. The z loop runs second, so the four corner columns keep the
     * property of the x1 or x2 side.
     */
    private void furnishVineRoom(int x1, int z1, int x2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                setBlock(x, FLOOR_Y, z, class_2246.field_9989.method_9564());
            }
        }

        for (int x = x1; x <= x2; x++) {
            for (int y = 2; y <= 4; y++) {
                setBlock(x, FLOOR_Y + y, z1, class_2246.field_10597.method_9564().method_11657(class_2541.field_11699, true));
                setBlock(x, FLOOR_Y + y, z2, class_2246.field_10597.method_9564().method_11657(class_2541.field_11706, true));
            }
        }
        for (int z = z1; z <= z2; z++) {
            for (int y = 2; y <= 4; y++) {
                setBlock(x1, FLOOR_Y + y, z, class_2246.field_10597.method_9564().method_11657(class_2541.field_11702, true));
                setBlock(x2, FLOOR_Y + y, z, class_2246.field_10597.method_9564().method_11657(class_2541.field_11696, true));
            }
        }
        // Two floor blocks are replaced, one at the rounded-down center and one at offset (1, 1).
        setBlock((x1 + x2) / 2, FLOOR_Y, (z1 + z2) / 2, class_2246.field_28681.method_9564());
        setBlock(x1 + 1, FLOOR_Y, z1 + 1, class_2246.field_28681.method_9564());
    }

    /**
     * Tries 8 to 13 chests for halls or 15 to 24 for bamboo, each with up to 30 random block
     * positions. A position must be open and not reserved, and the state one above the floor must
     * pass method_26215. Positions are drawn per block, so gaps in wall lines qualify too.
     */
    private void placeRandomChests() {
        int numChests = theme == MazeTheme.CONCRETE_HALLS ? 8 + random.nextInt(6) : 15 + random.nextInt(10);

        for (int i = 0; i < numChests; i++) {
            for (int attempt = 0; attempt < 30; attempt++) {
                int x = random.nextInt(MAZE_BLOCK_SIZE);
                int z = random.nextInt(MAZE_BLOCK_SIZE);
                if (!open[x][z]) {
                    continue;
                }

                int wx = originX + x;
                int wz = originZ + z;
                class_2338 pos = new class_2338(wx, floorY + 1, wz);

                if (!world.method_8320(pos).method_26215() || roomReserved[x][z]) {
                    continue;
                }

                placeChestWithItems(x, floorY + 1, z, getLowQualityLoot());
                break;
            }
        }
    }

    /**
     * Tries up to 200 cells in the far quadrant, rows and columns from 28 (nextInt(28) + 28) to
     * 55, always at block offset (1, 1) inside the cell. It applies the same open, reserved and
     * method_26215 checks as placeRandomChests.
     */
    private class_2338 placeEndChest() {
        for (int attempt = 0; attempt < 200; attempt++) {
            int cellR = random.nextInt(Math.max(1, CELLS / 2)) + CELLS / 2;
            int cellC = random.nextInt(Math.max(1, CELLS / 2)) + CELLS / 2;
            int x = cellBlockX(cellC) + 1;
            int z = cellBlockZ(cellR) + 1;

            if (!open[x][z]) {
                continue;
            }

            class_2338 pos = new class_2338(originX + x, floorY + 1, originZ + z);
            if (!world.method_8320(pos).method_26215() || roomReserved[x][z]) {
                continue;
            }

            // The block at pos goes in with flag 3, like placeChestWithItems and the exit door and
            // signs. Five positions derived from pos get fixed blocks with flag 16, and pos is
            // returned for generate to store.
            world.method_8652(pos, class_2246.field_10443.method_9564(), 3);
            world.method_8652(pos.method_10095(), class_2246.field_10540.method_9564(), 16);
            world.method_8652(pos.method_10072(), class_2246.field_10540.method_9564(), 16);
            world.method_8652(pos.method_10078(), class_2246.field_10505.method_9564(), 16);
            world.method_8652(pos.method_10067(), class_2246.field_10505.method_9564(), 16);
            world.method_8652(pos.method_10084(), class_2246.field_10455.method_9564(), 16);
            return pos;
        }
        return null;
    }

    /**
     * Place deadly 2x2 cave holes that run 40+ blocks straight down.
     */
    private void placeDeadlyHoles() {
        // 18 to 27 holes with 40 attempts each. Corners run from 1 to 334, so a 2 by 2 hole stays
        // within 1 to 335.
        int holeCount = 18 + random.nextInt(10);
        for (int i = 0; i < holeCount; i++) {
            for (int attempt = 0; attempt < 40; attempt++) {
                int x = 1 + random.nextInt(MAZE_BLOCK_SIZE - 3);
                int z = 1 + random.nextInt(MAZE_BLOCK_SIZE - 3);

                if (!canPlaceHole(x, z)) {
                    continue;
                }

                carveDeadlyHole(x, z);
                break;
            }
        }
    }

    /**
     * A hole needs all four columns open and none of its cells claimed by a room; gaps in wall
     * lines count as open.
     */
    private boolean canPlaceHole(int x, int z) {
        if (intersectsStructureCells(x, z)) {
            return false;
        }

        for (int dx = 0; dx < 2; dx++) {
            for (int dz = 0; dz < 2; dz++) {
                if (!open[x + dx][z + dz]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Maps block offsets to cells by (offset - 1) / 6, which sends a wall line to the cell before
     * it; covering x and x + 1 gives one or two cells per axis. x = 7 yields cell 1 only, while x
     * = 12, a wall, yields cells 1 to 2. Keys are built row first, matching reserveStructureRect.
     */
    private boolean intersectsStructureCells(int x, int z) {
        int minCellX = Math.max(0, (x - WALL_SIZE) / (CELL_SIZE + WALL_SIZE));
        int maxCellX = Math.min(CELLS - 1, (x + 1 - WALL_SIZE) / (CELL_SIZE + WALL_SIZE));
        int minCellZ = Math.max(0, (z - WALL_SIZE) / (CELL_SIZE + WALL_SIZE));
        int maxCellZ = Math.min(CELLS - 1, (z + 1 - WALL_SIZE) / (CELL_SIZE + WALL_SIZE));

        for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
            for (int cellX = minCellX; cellX <= maxCellX; cellX++) {
                if (structureCells.contains(cellZ + "," + cellX)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears 41 layers per column, from floorY down to floorY - 40, including the foundation, then
     * sets one block at floorY - 41. For bamboo at 200 that clears 200 to 160 and places the block
     * at 159.
     */
    private void carveDeadlyHole(int x, int z) {
        for (int dx = 0; dx < 2; dx++) {
            for (int dz = 0; dz < 2; dz++) {
                int wx = originX + x + dx;
                int wz = originZ + z + dz;

                world.method_8652(new class_2338(wx, floorY, wz), class_2246.field_10124.method_9564(), 16);
                world.method_8652(new class_2338(wx, floorY - 1, wz), class_2246.field_10124.method_9564(), 16);
                for (int depth = 2; depth <= 40; depth++) {
                    world.method_8652(new class_2338(wx, floorY - depth, wz), class_2246.field_10124.method_9564(), 16);
                }
                world.method_8652(new class_2338(wx, floorY - 41, wz), class_2246.field_10164.method_9564(), 16);
            }
        }
    }

    /**
     * Only the first 27 entries are used, the slot count of a single chest. Null entries leave
     * their slot empty. If the block entity at pos is not a chest's, nothing is filled.
     */
    private void placeChestWithItems(int mazeX, int worldY, int mazeZ, class_1799[] items) {
        int wx = originX + mazeX;
        int wz = originZ + mazeZ;
        class_2338 pos = new class_2338(wx, worldY, wz);

        // The block must be in place before method_8321 is read, since the instanceof check
        // decides whether any slot gets filled.
        world.method_8652(pos, class_2246.field_10034.method_9564(), 3);

        if (!(world.method_8321(pos) instanceof class_2595 chest)) {
            return;
        }

        for (int i = 0; i < items.length && i < 27; i++) {
            if (items[i] != null) {
                chest.method_5447(i, items[i]);
            }
        }
        // Called once, after all slots are written.
        chest.method_5431();
    }

    /**
     * Eight equally likely kinds of two or three stacks, then a 50 percent chance of one more
     * stack of 4 to 11, so at most four stacks. Random counts: kind 0's second stack holds 3 to 5,
     * kind 1's 2 to 4, kind 2's 8 to 19, kind 7's 12 to 19.
     */
    private class_1799[] getLowQualityLoot() {
        List<class_1799> loot = new ArrayList<>();
        int type = random.nextInt(8);

        switch (type) {
            case 0 -> {
                loot.add(new class_1799(class_1802.field_8091));
                loot.add(new class_1799(class_1802.field_8229, 3 + random.nextInt(3)));
            }
            case 1 -> {
                loot.add(new class_1799(class_1802.field_8528));
                loot.add(new class_1799(class_1802.field_8279, 2 + random.nextInt(3)));
            }
            case 2 -> {
                loot.add(new class_1799(class_1802.field_8102));
                loot.add(new class_1799(class_1802.field_8107, 8 + random.nextInt(12)));
            }
            case 3 -> {
                loot.add(new class_1799(class_1802.field_8577));
                loot.add(new class_1799(class_1802.field_8370));
            }
            case 4 -> {
                loot.add(new class_1799(class_1802.field_8371));
                loot.add(new class_1799(class_1802.field_8176, 2));
            }
            case 5 -> {
                loot.add(new class_1799(class_1802.field_8255));
                loot.add(new class_1799(class_1802.field_8229, 5));
            }
            case 6 -> {
                loot.add(new class_1799(class_1802.field_8267));
                loot.add(new class_1799(class_1802.field_8570));
                loot.add(new class_1799(class_1802.field_8091));
            }
            case 7 -> {
                loot.add(new class_1799(class_1802.field_8399));
                loot.add(new class_1799(class_1802.field_8107, 12 + random.nextInt(8)));
                loot.add(new class_1799(class_1802.field_8389, 3));
            }
            default -> {
            }
        }

        if (random.nextFloat() < 0.5f) {
            loot.add(new class_1799(class_1802.field_8810, 4 + random.nextInt(8)));
        }

        return loot.toArray(new class_1799[0]);
    }

    /**
     * The exit cell is (55, 55), so ex1 = ez1 = 331 and the cell spans 331 to 335 on both axes.
     */
    private class_2338 placeExit() {
        int exitCellR = CELLS - 1;
        int exitCellC = CELLS - 1;
        int ex1 = cellBlockX(exitCellC);
        int ez1 = cellBlockZ(exitCellR);

        // Replaces the floor and clears layers 1 to wallHeight across the whole exit cell.
        for (int x = ex1; x < ex1 + CELL_SIZE; x++) {
            for (int z = ez1; z < ez1 + CELL_SIZE; z++) {
                setBlock(x, floorY, z, theme == MazeTheme.CONCRETE_HALLS
                    ? class_2246.field_10174.method_9564()
                    : class_2246.field_10205.method_9564());
                for (int y = 1; y <= getWallHeight(); y++) {
                    int wx = originX + x;
                    int wz = originZ + z;
                    world.method_8652(new class_2338(wx, floorY + y, wz), class_2246.field_10124.method_9564(), 16);
                }
            }
        }

        // The doorway sits on the cell's first z row, 331, beside the wall line at 330, with the
        // door at x = 332. Frame columns at 331 and 333 rise four layers, and two blocks close the
        // top over the door at floorY + 3 and + 4.
        int doorX = ex1 + 1;
        int doorZ = ez1;

        class_2680 frameBlock = (theme == MazeTheme.CONCRETE_HALLS
            ? class_2246.field_10153
            : class_2246.field_10205).method_9564();
        // For halls, floorY + 4 is the ceiling layer, so the frame's top row replaces ceiling
        // there; for bamboo it stays one layer below.
        setBlock(doorX - 1, floorY + 1, doorZ, frameBlock);
        setBlock(doorX - 1, floorY + 2, doorZ, frameBlock);
        setBlock(doorX - 1, floorY + 3, doorZ, frameBlock);
        setBlock(doorX - 1, floorY + 4, doorZ, frameBlock);
        setBlock(doorX + 1, floorY + 1, doorZ, frameBlock);
        setBlock(doorX + 1, floorY + 2, doorZ, frameBlock);
        setBlock(doorX + 1, floorY + 3, doorZ, frameBlock);
        setBlock(doorX + 1, floorY + 4, doorZ, frameBlock);
        setBlock(doorX, floorY + 3, doorZ, frameBlock);
        setBlock(doorX, floorY + 4, doorZ, frameBlock);

        int doorWX = originX + doorX;
        int doorWZ = originZ + doorZ;
        // The two door halves at floorY + 1 and floorY + 2 share the same facing and differ only
        // in their half, lower or upper.
        world.method_8652(new class_2338(doorWX, floorY + 1, doorWZ),
            class_2246.field_10149.method_9564()
                .method_11657(class_2323.field_10938, class_2350.field_11035)
                .method_11657(class_2323.field_10946, class_2756.field_12607),
            3);
        world.method_8652(new class_2338(doorWX, floorY + 2, doorWZ),
            class_2246.field_10149.method_9564()
                .method_11657(class_2323.field_10938, class_2350.field_11035)
                .method_11657(class_2323.field_10946, class_2756.field_12609),
            3);

        // The signs go one row further in, z = 332, in front of the frame columns at x 331 and
        // 333.
        placeExitSign(doorX - 1, floorY + 2, doorZ + 1, class_2350.field_11035);
        placeExitSign(doorX + 1, floorY + 2, doorZ + 1, class_2350.field_11035);

        // floorY + 5 is the ceiling layer for bamboo but the cap layer for halls, since their wall
        // heights differ by one.
        setBlock(doorX, floorY + 5, doorZ, class_2246.field_10171.method_9564());

        // The exit point is cell offset (1, 1), maze offset 332 on both axes. A block goes into
        // the foundation layer beneath it, and the returned position is one above the floor.
        int exitWX = originX + ex1 + 1;
        int exitWZ = originZ + ez1 + 1;
        world.method_8652(new class_2338(exitWX, floorY - 1, exitWZ), class_2246.field_10234.method_9564(), 16);

        return new class_2338(exitWX, floorY + 1, exitWZ);
    }

    private void placeExitSign(int mazeX, int worldY, int mazeZ, class_2350 facing) {
        int wx = originX + mazeX;
        int wz = originZ + mazeZ;
        class_2338 signPos = new class_2338(wx, worldY, wz);

        // The position is first set to the block used to clear open columns, then to the sign with
        // the given facing and flag 3.
        world.method_8652(signPos, class_2246.field_10124.method_9564(), 16);
        world.method_8652(signPos,
            class_2246.field_10187.method_9564().method_11657(class_2551.field_11726, facing),
            3);

        if (!(world.method_8321(signPos) instanceof class_2625 signEntity)) {
            return;
        }

        // The front text is read and replaced by the result of method_49858 with index 1 and two
        // "EXIT" components, the first carrying two class_124 formats. That result is written back
        // with method_49840 and marked with method_5431; if the block entity is not a class_2625,
        // the sign is left without this text.
        class_8242 frontText = signEntity.method_49853();
        frontText = frontText.method_49858(
            1,
            class_2561.method_43470("EXIT").method_27695(class_124.field_1067, class_124.field_1061),
            class_2561.method_43470("EXIT")
        );
        signEntity.method_49840(frontText, true);
        signEntity.method_5431();
    }

    /**
     * Offset of a cell's first block: column 0 gives 1, column 1 gives 7, column 55 gives 331.
     */
    private int cellBlockX(int col) {
        return WALL_SIZE + col * (CELL_SIZE + WALL_SIZE);
    }

    private int cellBlockZ(int row) {
        return WALL_SIZE + row * (CELL_SIZE + WALL_SIZE);
    }

    /**
     * Converts maze offsets to world x and z with the theme origin; y is already a world height.
     * Writes use flag 16, like the bulk passes.
     */
    private void setBlock(int mazeX, int worldY, int mazeZ, class_2680 state) {
        int wx = originX + mazeX;
        int wz = originZ + mazeZ;
        world.method_8652(new class_2338(wx, worldY, wz), state, 16);
    }
}
