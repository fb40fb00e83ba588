// Stand-in of the game for running the mod here, not Minecraft itself: KeyBinding, with the presses queued on it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {

    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** Host side: the key with this code was pressed once; every binding on it queues the press. */
    public static void onKeyPressed(int code) {
        for (class_304 binding : ALL) {
            if (binding.code == code) {
                binding.timesPressed++;
            }
        }
    }

    /** Host side. */
    public String getTranslationKey() {
        return translationKey;
    }

    /** Host side. */
    public String getCategory() {
        return category;
    }

    /** Host side. */
    public int getCode() {
        return code;
    }
}
