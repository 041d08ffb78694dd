// Stand-in for Minecraft's advancement progress (class_167): the criteria obtained of one advancement.
package net.minecraft;

import java.util.*;

public record class_167(class_8779 advancement, Set<String> obtained) {
    public boolean isDone() {
        return obtained.containsAll(advancement.criteria());
    }

    public Collection<String> getObtainedCriteria() {
        return obtained;
    }
}
