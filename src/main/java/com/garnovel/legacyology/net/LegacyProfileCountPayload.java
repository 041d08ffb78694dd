/*
 * Carries a profile count as a single int. It uses readInt and method_53002 rather than the
 * method_10804/method_10816 pair that the slot payloads use.
 */
package com.garnovel.legacyology.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LegacyProfileCountPayload(int count) implements class_8710 {
    public static final class_8710.class_9154<LegacyProfileCountPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_legacyology", "profile_count"));
    public static final class_9139<class_9129, LegacyProfileCountPayload> CODEC = class_9139.method_56438(LegacyProfileCountPayload::write, LegacyProfileCountPayload::read);

    /**
     * readInt takes a fixed four bytes, so it must stay paired with the method_53002 call in
     * write. A count of zero or a negative count passes through unchanged.
     */
    private static LegacyProfileCountPayload read(class_9129 buf) {
        return new LegacyProfileCountPayload(buf.readInt());
    }

    private void write(class_9129 buf) {
        buf.method_53002(count);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
