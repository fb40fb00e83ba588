// Stand-in of the game for running the mod here, not Minecraft itself: ItemStack.
package net.minecraft;

public record class_1799(class_1792 item, int count) {

    /** Host side: what an empty slot holds. */
    public static final class_1799 EMPTY = new class_1799(null, 0);

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    /** Host side. */
    public boolean isEmpty() {
        return item == null;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
