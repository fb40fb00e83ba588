// Stand-in of the game for running the mod here, not Minecraft itself: AdvancementProgress.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_167 {

    private final class_8779 entry;
    private final Set<String> obtained = new HashSet<>();

    class_167(class_8779 entry) {
        this.entry = entry;
    }

    public Iterable<String> method_731() {
        List<String> unobtained = new ArrayList<>(entry.criteria());
        unobtained.removeAll(obtained);
        return unobtained;
    }

    boolean obtain(String criterion) {
        return entry.criteria().contains(criterion) && obtained.add(criterion);
    }

    /** Host side: every criterion is obtained. */
    public boolean isDone() {
        return obtained.containsAll(entry.criteria());
    }
}
