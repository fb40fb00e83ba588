// Stand-in of the game for running the mod here, not Minecraft itself: WallSignBlock's properties.
package net.minecraft;

public final class class_2551 {
    public static final Property<class_2350> field_11726 = new Property<>("facing");
}
