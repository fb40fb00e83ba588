// Stand-in of the game for running the mod here, not Minecraft itself: LightningRodBlock's properties.
package net.minecraft;

public final class class_5554 {
    public static final Property<class_2350> field_10927 = new Property<>("facing");
}
