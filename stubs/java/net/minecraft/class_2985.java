// Stand-in for Minecraft's player advancement tracker (class_2985): granted criteria per advancement; completing one is announced to its player.
package net.minecraft;

import java.util.*;

public class class_2985 {
    private final Map<class_8779, Set<String>> obtained = new HashMap<>();
    private final class_3222 owner;

    public class_2985(class_3222 owner) {
        this.owner = owner;
    }

    public class_167 getProgress(class_8779 advancement) {
        return new class_167(advancement, obtained.computeIfAbsent(advancement, key -> new LinkedHashSet<>()));
    }

    public boolean grantCriterion(class_8779 advancement, String criterion) {
        class_167 progress = getProgress(advancement);
        if (!advancement.criteria().contains(criterion) || !progress.obtained().add(criterion)) return false;
        // Announced only to the owner as a literal line, unlike Minecraft, which broadcasts a
        // translatable message to all players when the advancement allows it.
        if (progress.isDone()) owner.method_7353(class_2561.method_43470(owner.method_7334().getName() + " has made the advancement [" + advancement.id() + "]"), false);
        return true;
    }

    public boolean revokeCriterion(class_8779 advancement, String criterion) {
        return getProgress(advancement).obtained().remove(criterion);
    }
}
