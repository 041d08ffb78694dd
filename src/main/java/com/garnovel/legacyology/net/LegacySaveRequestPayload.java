/*
 * Carries a slot and a name for a save request, with no data bytes. The slot is encoded first and
 * the name second.
 */
package com.garnovel.legacyology.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LegacySaveRequestPayload(int slot, String name) implements class_8710 {
    public static final class_8710.class_9154<LegacySaveRequestPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_legacyology", "save_request"));
    public static final class_9139<class_9129, LegacySaveRequestPayload> CODEC = class_9139.method_56438(LegacySaveRequestPayload::write, LegacySaveRequestPayload::read);

    /**
     * Reads in write's order. Swapping the two calls would read the name's bytes as the slot.
     */
    private static LegacySaveRequestPayload read(class_9129 buf) {
        return new LegacySaveRequestPayload(buf.method_10816(), buf.method_19772());
    }

    private void write(class_9129 buf) {
        buf.method_10804(slot);
        buf.method_10814(name);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
