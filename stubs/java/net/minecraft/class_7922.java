// Stand-in for Minecraft's registry (class_7922): values by id.
package net.minecraft;

import java.util.*;

public final class class_7922<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public void add(class_2960 id, T value) {
        entries.put(id, value);
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }

    /**
     * An unknown id gives null here, while Minecraft's item registry gives air.
     */
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }
}
