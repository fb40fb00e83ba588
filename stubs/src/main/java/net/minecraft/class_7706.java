// Stand-in of the game for running the mod here, not Minecraft itself: ItemGroups, the keys of the creative tabs.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<Object> field_41060 = class_5321.method_29179(
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "item_group")),
            class_2960.method_60655("minecraft", "tools_and_utilities"));
}
