// Stand-in of the game for running the mod here, not Minecraft itself: PlayerAdvancementTracker.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2985 {

    private final Map<class_8779, class_167> progress = new HashMap<>();
    /** Host side: the advancements this player has completed, in order. */
    public final List<class_2960> granted = new ArrayList<>();

    public class_167 method_12882(class_8779 entry) {
        return progress.computeIfAbsent(entry, class_167::new);
    }

    public boolean method_12878(class_8779 entry, String criterion) {
        class_167 entryProgress = method_12882(entry);
        boolean wasDone = entryProgress.isDone();
        if (!entryProgress.obtain(criterion)) {
            return false;
        }
        if (!wasDone && entryProgress.isDone()) {
            granted.add(entry.id());
        }
        return true;
    }
}
