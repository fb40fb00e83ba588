// Stand-in of the game for running the mod here, not Minecraft itself: Text, a literal string with its formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public record class_2561(String string, List<class_124> formatting) {

    public static class_2561 method_43470(String string) {
        return new class_2561(string, List.of());
    }

    public class_2561 method_27692(class_124 formatting) {
        return method_27695(formatting);
    }

    public class_2561 method_27695(class_124... formatting) {
        List<class_124> all = new ArrayList<>(this.formatting);
        all.addAll(Arrays.asList(formatting));
        return new class_2561(string, List.copyOf(all));
    }

    @Override
    public String toString() {
        return formatting.isEmpty() ? string : formatting + " " + string;
    }
}
