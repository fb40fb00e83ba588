// Stand-in of the game for running the mod here, not Minecraft itself: StairsBlock's properties.
package net.minecraft;

public final class class_2510 {
    public static final Property<class_2350> field_11571 = new Property<>("facing");
}
