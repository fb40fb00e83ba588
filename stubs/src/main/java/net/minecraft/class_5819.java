// Stand-in of the game for running the mod here, not Minecraft itself: Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {

    private final Random random = new Random();

    public float method_43057() {
        return random.nextFloat();
    }
}
