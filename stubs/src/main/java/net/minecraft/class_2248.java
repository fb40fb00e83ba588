// Stand-in of the game for running the mod here, not Minecraft itself: Block.
package net.minecraft;

import java.util.Map;
import java.util.function.Supplier;

public class class_2248 {

    private final class_2960 id;
    private final Supplier<class_2586> blockEntity;
    private final class_2680 defaultState = new class_2680(this, Map.of());

    /** Host side: a block with its game id and, for a chest or a sign, the block entity it gets. */
    public class_2248(String id, Supplier<class_2586> blockEntity) {
        this.id = class_2960.method_60655("minecraft", id);
        this.blockEntity = blockEntity;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /** Host side: a new block entity, or null for a block that has none. */
    public class_2586 createBlockEntity() {
        return blockEntity == null ? null : blockEntity.get();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
