// Stand-in of the game for running the mod here, not Minecraft itself: ChainBlock's properties.
package net.minecraft;

public final class class_5172 {
    public static final Property<class_2350.class_2351> field_11459 = new Property<>("axis");
}
