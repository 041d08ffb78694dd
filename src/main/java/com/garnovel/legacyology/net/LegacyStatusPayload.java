/*
 * Wraps one text message under the status ID, using the same single-field codec as the join prompt
 * payload. Only the ID differs, so a handler tells them apart by ID.
 */
package com.garnovel.legacyology.net;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8824;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LegacyStatusPayload(class_2561 message) implements class_8710 {
    public static final class_8710.class_9154<LegacyStatusPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_legacyology", "status"));
    public static final class_9139<class_9129, LegacyStatusPayload> CODEC = class_9139.method_56434(class_8824.field_48540, LegacyStatusPayload::message, LegacyStatusPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
