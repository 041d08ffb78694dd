/*
 * Sends a list of profile summaries as a count prefix followed by each entry's slot, save name,
 * update time and summary text. write and read walk the entries in the same field order, so the
 * two must change together.
 */
package com.garnovel.legacyology.net;

import com.garnovel.legacyology.data.LegacyProfileSummary;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LegacyProfileListPayload(List<LegacyProfileSummary> profiles) implements class_8710 {
    public static final class_8710.class_9154<LegacyProfileListPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_legacyology", "profile_list"));
    public static final class_9139<class_9129, LegacyProfileListPayload> CODEC = class_9139.method_56438(LegacyProfileListPayload::write, LegacyProfileListPayload::read);

    private static LegacyProfileListPayload read(class_9129 buf) {
        // The size comes from readInt and drives the loop. A size of zero, or any negative value,
        // yields an empty list. Example: a prefix of 2 reads two groups of four fields.
        int size = buf.readInt();
        List<LegacyProfileSummary> profiles = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Constructor arguments are evaluated left to right, which matches write's order:
            // slot, name, updatedAt as a long, then summary.
            profiles.add(new LegacyProfileSummary(buf.method_10816(), buf.method_19772(), buf.readLong(), buf.method_19772()));
        }

        return new LegacyProfileListPayload(profiles);
    }

    private void write(class_9129 buf) {
        // The count goes first so that read knows how many entry groups follow.
        buf.method_53002(profiles.size());
        for (LegacyProfileSummary profile : profiles) {
            buf.method_10804(profile.slot());
            buf.method_10814(profile.saveName());
            buf.method_52974(profile.updatedAt());
            buf.method_10814(profile.summary());
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
