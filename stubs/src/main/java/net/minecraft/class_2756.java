// Stand-in of the game for running the mod here, not Minecraft itself: DoubleBlockHalf.
package net.minecraft;

public enum class_2756 {
    field_12607, field_12609
}
