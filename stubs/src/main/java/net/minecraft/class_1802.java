// Stand-in of the game for running the mod here, not Minecraft itself: Items, registered under their game ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8091 = register("wooden_sword");
    public static final class_1792 field_8102 = register("bow");
    public static final class_1792 field_8107 = register("arrow");
    public static final class_1792 field_8176 = register("cooked_beef");
    public static final class_1792 field_8229 = register("bread");
    public static final class_1792 field_8255 = register("shield");
    public static final class_1792 field_8267 = register("leather_helmet");
    public static final class_1792 field_8279 = register("apple");
    public static final class_1792 field_8370 = register("leather_boots");
    public static final class_1792 field_8371 = register("iron_sword");
    public static final class_1792 field_8389 = register("porkchop");
    public static final class_1792 field_8399 = register("crossbow");
    public static final class_1792 field_8528 = register("stone_sword");
    public static final class_1792 field_8570 = register("leather_leggings");
    public static final class_1792 field_8577 = register("leather_chestplate");
    public static final class_1792 field_8810 = register("torch");

    private static class_1792 register(String path) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", path));
        // Every item here keeps the default stack size of 64, unlike the game, where swords, bows,
        // crossbows, shields and leather armor stack to 1.
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1792.class_1793().method_63686(key)));
    }
}
