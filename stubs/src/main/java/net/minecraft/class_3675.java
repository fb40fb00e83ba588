// Stand-in of the game for running the mod here, not Minecraft itself: InputUtil.
package net.minecraft;

public final class class_3675 {

    /** InputUtil.Type. */
    public enum class_307 {
        field_1668
    }
}
