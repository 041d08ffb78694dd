// Stand-in for Minecraft's living entity (class_1309): id, health, air, status effects and worn equipment.
package net.minecraft;

import java.util.*;

public class class_1309 {
    private final UUID uuid;
    private float health = 20.0F;
    private int air = 300;
    private final Map<class_2960, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1309(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float value) {
        health = Math.max(0.0F, Math.min(method_6063(), value));
    }

    public float method_6063() {
        // Always 20; Minecraft reads the max health attribute.
        return 20.0F;
    }

    public int method_5669() {
        return air;
    }

    public void method_5855(int value) {
        air = value;
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public boolean method_6012() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    /**
     * Always replaces the effect and returns true; Minecraft may keep a stronger existing effect
     * or refuse the new one.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.id(), effect);
        return true;
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }
}
