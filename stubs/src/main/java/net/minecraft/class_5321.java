// Stand-in of the game for running the mod here, not Minecraft itself: RegistryKey, an entry's id within a registry.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {

    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value(), value);
    }

    /** Host side: the key of a registry itself. */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
        return new class_5321<>(ROOT, id);
    }

    public class_2960 method_29177() {
        return value;
    }

    @Override
    public String toString() {
        return registry + " / " + value;
    }
}
