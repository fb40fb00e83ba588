// Stand-in of the game for running the mod here, not Minecraft itself: ChestBlockEntity, 27 slots.
package net.minecraft;

import java.util.Arrays;

public class class_2595 extends class_2586 {

    private final class_1799[] stacks = new class_1799[27];

    public class_2595() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** getStack. */
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }
}
