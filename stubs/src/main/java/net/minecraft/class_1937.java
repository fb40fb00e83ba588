// Stand-in of the game for running the mod here, not Minecraft itself: World, which keeps block states by position (air where nothing was set).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {

    private static final class_5321<class_2378<class_1937>> DIMENSION =
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension"));
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(DIMENSION, class_2960.method_60655("minecraft", "overworld"));
    public static final class_5321<class_1937> field_25181 =
            class_5321.method_29179(DIMENSION, class_2960.method_60655("minecraft", "the_end"));

    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5321<class_1937> key;

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** playSound: every player in this world within earshot hears it, but for the source player. */
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        double range = 16.0 * Math.max(1.0f, volume);
        for (class_1657 player : players()) {
            if (player != source && player.method_5649(x, y, z) < range * range) {
                player.method_17356(sound, category, volume, pitch);
            }
        }
    }

    /** Host side: the players in this world. */
    public abstract List<? extends class_1657> players();
}
