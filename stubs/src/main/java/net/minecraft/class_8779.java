// Stand-in of the game for running the mod here, not Minecraft itself: AdvancementEntry, an advancement with its id and criteria names.
package net.minecraft;

import java.util.List;

public record class_8779(class_2960 id, List<String> criteria) {
}
