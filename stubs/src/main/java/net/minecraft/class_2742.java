// Stand-in of the game for running the mod here, not Minecraft itself: BedPart.
package net.minecraft;

public enum class_2742 {
    field_12560, field_12557
}
