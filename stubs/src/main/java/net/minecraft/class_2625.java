// Stand-in of the game for running the mod here, not Minecraft itself: SignBlockEntity.
package net.minecraft;

public class class_2625 extends class_2586 {

    private class_8242 front = class_8242.EMPTY;
    private class_8242 back = class_8242.EMPTY;

    public class_8242 method_49853() {
        return front;
    }

    public boolean method_49840(class_8242 text, boolean front) {
        if (front) {
            this.front = text;
        } else {
            this.back = text;
        }
        return true;
    }
}
