// Stand-in of the game for running the mod here, not Minecraft itself: TooltipDisplayComponent, only passed through.
package net.minecraft;

public interface class_10712 {
}
