// Stand-in of the game for running the mod here, not Minecraft itself: a block-state property, by name.
package net.minecraft;

public record Property<T>(String name) {
}
