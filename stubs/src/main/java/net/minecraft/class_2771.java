// Stand-in of the game for running the mod here, not Minecraft itself: SlabType.
package net.minecraft;

public enum class_2771 {
    field_12679
}
