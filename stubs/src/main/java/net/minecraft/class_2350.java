// Stand-in of the game for running the mod here, not Minecraft itself: Direction.
package net.minecraft;

public enum class_2350 {
    field_11034, field_11035, field_11036, field_11039, field_11043;

    /** Axis. */
    public enum class_2351 {
        field_11051
    }
}
