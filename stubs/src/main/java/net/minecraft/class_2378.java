// Stand-in of the game for running the mod here, not Minecraft itself: Registry, entries by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {

    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T entry) {
        registry.entries.put(id, entry);
        return entry;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.method_29177(), entry);
    }

    /** Host side: the entry registered under the id, or null. */
    public T get(class_2960 id) {
        return entries.get(id);
    }

    /** Host side: every id, in the order of registration. */
    public Iterable<class_2960> ids() {
        return entries.keySet();
    }
}
