// Stand-in for Minecraft's player advancement tracker (class_2985): granted criteria per advancement.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_2985 {
    private final Map<class_8779, Set<String>> obtained = new HashMap<>();

    public class_167 getProgress(class_8779 advancement) {
        return new class_167(advancement, obtained.computeIfAbsent(advancement, key -> new LinkedHashSet<>()));
    }

    public boolean grantCriterion(class_8779 advancement, String criterion) {
        return advancement.criteria().contains(criterion) && getProgress(advancement).obtained().add(criterion);
    }

    public boolean revokeCriterion(class_8779 advancement, String criterion) {
        return getProgress(advancement).obtained().remove(criterion);
    }
}
