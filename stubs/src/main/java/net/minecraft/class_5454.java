// Stand-in of the game for running the mod here, not Minecraft itself: TeleportTarget.
package net.minecraft;

import java.util.function.Consumer;

public record class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch,
        Consumer<class_3222> postTransition) {
    public static final Consumer<class_3222> field_52245 = player -> {
    };
}
