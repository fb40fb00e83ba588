// Stand-in of the game for running the mod here, not Minecraft itself: Item.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 {

    private final class_5321<class_1792> key;
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.key = settings.key;
        this.maxCount = settings.maxCount;
    }

    public boolean method_7886(class_1799 stack) {
        return false;
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent,
            Consumer<class_2561> textConsumer, class_1836 type) {
    }

    /** Host side: the name's key in the lang files, item.namespace.path. */
    public String getTranslationKey() {
        return "item." + key.method_29177().namespace() + "." + key.method_29177().path();
    }

    /** Host side. */
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return key.method_29177().toString();
    }

    /** Item.Settings. */
    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }

    /** Item.TooltipContext: only passed through. */
    public interface class_9635 {
    }
}
