// Stand-in of the game for running the mod here, not Minecraft itself: SignText, four lines, each as shown to players who filter chat and to those who don't.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public record class_8242(List<class_2561> messages, List<class_2561> filteredMessages) {

    /** Host side: a sign with four empty lines. */
    public static final class_8242 EMPTY = new class_8242(
            Collections.nCopies(4, class_2561.method_43470("")), Collections.nCopies(4, class_2561.method_43470("")));

    public class_8242 method_49858(int line, class_2561 message, class_2561 filteredMessage) {
        List<class_2561> lines = new ArrayList<>(messages);
        List<class_2561> filtered = new ArrayList<>(filteredMessages);
        lines.set(line, message);
        filtered.set(line, filteredMessage);
        return new class_8242(List.copyOf(lines), List.copyOf(filtered));
    }
}
