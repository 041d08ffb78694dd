/*
 * Carries a slot number for an import request. It has the same single-field layout as the delete
 * payload, so the two are told apart by their request_import and delete_profile IDs alone.
 */
package com.garnovel.legacyology.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LegacyRequestImportPayload(int slot) implements class_8710 {
    public static final class_8710.class_9154<LegacyRequestImportPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_legacyology", "request_import"));
    public static final class_9139<class_9129, LegacyRequestImportPayload> CODEC = class_9139.method_56438(LegacyRequestImportPayload::write, LegacyRequestImportPayload::read);

    /**
     * method_10816 must mirror the method_10804 in write.
     */
    private static LegacyRequestImportPayload read(class_9129 buf) {
        return new LegacyRequestImportPayload(buf.method_10816());
    }

    private void write(class_9129 buf) {
        buf.method_10804(slot);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
