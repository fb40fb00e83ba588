// Stand-in of the game for running the mod here, not Minecraft itself: ObserverBlock's properties.
package net.minecraft;

public final class class_2426 {
    public static final Property<class_2350> field_10927 = new Property<>("facing");
}
