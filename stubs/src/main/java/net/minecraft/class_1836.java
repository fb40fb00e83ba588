// Stand-in of the game for running the mod here, not Minecraft itself: TooltipType, only passed through.
package net.minecraft;

public interface class_1836 {
}
