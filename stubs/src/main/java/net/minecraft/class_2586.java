// Stand-in of the game for running the mod here, not Minecraft itself: BlockEntity.
package net.minecraft;

public class class_2586 {

    /** markDirty: here nothing is saved to disk, so there is nothing to schedule. */
    public void method_5431() {
    }
}
