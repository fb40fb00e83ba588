// Stand-in of the game for running the mod here, not Minecraft itself: SlabBlock's properties.
package net.minecraft;

public final class class_2482 {
    public static final Property<class_2771> field_11501 = new Property<>("type");
}
