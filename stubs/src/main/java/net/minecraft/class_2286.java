// Stand-in of the game for running the mod here, not Minecraft itself: ComparatorBlock's properties.
package net.minecraft;

public final class class_2286 {
    public static final Property<class_2350> field_11177 = new Property<>("facing");
}
