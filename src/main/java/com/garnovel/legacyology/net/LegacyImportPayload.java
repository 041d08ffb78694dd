/*
 * Carries a slot, a save name and a raw byte array for an import. write puts them on the buffer
 * field by field and read takes them off in the same order.
 */
package com.garnovel.legacyology.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LegacyImportPayload(int slot, String saveName, byte[] data) implements class_8710 {
    public static final class_8710.class_9154<LegacyImportPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_legacyology", "import_payload"));
    public static final class_9139<class_9129, LegacyImportPayload> CODEC = class_9139.method_56438(LegacyImportPayload::write, LegacyImportPayload::read);

    /**
     * Arguments are evaluated left to right, so the slot, name and bytes come off the buffer in
     * exactly the order write puts them on. Reordering either side misaligns every field after the
     * change.
     */
    private static LegacyImportPayload read(class_9129 buf) {
        return new LegacyImportPayload(buf.method_10816(), buf.method_19772(), buf.method_10795());
    }

    private void write(class_9129 buf) {
        buf.method_10804(slot);
        buf.method_10814(saveName);
        buf.method_10813(data);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
