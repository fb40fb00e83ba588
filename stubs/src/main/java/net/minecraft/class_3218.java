// Stand-in of the game for running the mod here, not Minecraft itself: ServerWorld, with block entities and a spawn point.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {

    private final MinecraftServer server;
    private final class_2338 spawnPos;
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    /** Host side: a world of the server, with its spawn point. */
    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2338 spawnPos) {
        super(key);
        this.server = server;
        this.spawnPos = spawnPos;
    }

    /** setBlockState: a new block drops the old block entity and gets its own, if it has one. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (old.block() != state.block()) {
            blockEntities.remove(pos);
            class_2586 entity = state.block().createBlockEntity();
            if (entity != null) {
                blockEntities.put(pos, entity);
            }
        }
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public class_2338 method_43126() {
        return spawnPos;
    }

    @Override
    public List<class_3222> players() {
        return server.method_3760().players().stream().filter(player -> player.method_37908() == this).toList();
    }
}
