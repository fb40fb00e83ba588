// Stand-in of the game for running the mod here, not Minecraft itself: DoorBlock's properties.
package net.minecraft;

public final class class_2323 {
    public static final Property<class_2350> field_10938 = new Property<>("facing");
    public static final Property<class_2756> field_10946 = new Property<>("half");
}
