// Stand-in for Fabric API's key binding registry.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.*;

import net.minecraft.*;

public final class KeyBindingHelper {
    public static final List<class_304> BINDINGS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        // Duplicates pass here, but Fabric API throws.
        BINDINGS.add(binding);
        return binding;
    }
}
