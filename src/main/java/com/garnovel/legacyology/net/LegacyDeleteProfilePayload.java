/*
 * Carries one slot number for a profile deletion. CODEC turns the slot into a buffer entry through
 * the private write method and back through read.
 */
package com.garnovel.legacyology.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LegacyDeleteProfilePayload(int slot) implements class_8710 {
    public static final class_8710.class_9154<LegacyDeleteProfilePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_legacyology", "delete_profile"));
    public static final class_9139<class_9129, LegacyDeleteProfilePayload> CODEC = class_9139.method_56438(LegacyDeleteProfilePayload::write, LegacyDeleteProfilePayload::read);

    /**
     * Reads the slot with method_10816, the counterpart of the method_10804 call in write. The two
     * must change together or the slot decodes wrong.
     */
    private static LegacyDeleteProfilePayload read(class_9129 buf) {
        return new LegacyDeleteProfilePayload(buf.method_10816());
    }

    private void write(class_9129 buf) {
        buf.method_10804(slot);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
