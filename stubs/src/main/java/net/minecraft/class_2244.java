// Stand-in of the game for running the mod here, not Minecraft itself: BedBlock's properties.
package net.minecraft;

public final class class_2244 {
    public static final Property<class_2350> field_11177 = new Property<>("facing");
    public static final Property<class_2742> field_9967 = new Property<>("part");
}
