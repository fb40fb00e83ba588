// Stand-in of the game for running the mod here, not Minecraft itself: RegistryKeys.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 =
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "item"));
}
