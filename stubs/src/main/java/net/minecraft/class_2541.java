// Stand-in of the game for running the mod here, not Minecraft itself: VineBlock's properties.
package net.minecraft;

public final class class_2541 {
    public static final Property<Boolean> field_11699 = new Property<>("north");
    public static final Property<Boolean> field_11706 = new Property<>("south");
    public static final Property<Boolean> field_11702 = new Property<>("west");
    public static final Property<Boolean> field_11696 = new Property<>("east");
}
