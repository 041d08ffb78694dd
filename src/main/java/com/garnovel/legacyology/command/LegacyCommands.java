/*
 * Registers a Brigadier command tree under the literal legacy and routes each subcommand to a
 * handler that passes the player and parsed arguments to GarnovelLegacyologyMod. Save, list, load
 * and delete each call one mod method and then reply to the player. The clearall branch is split
 * into a prompt step and separate confirm and cancel steps. Handlers return 1 as the command
 * result, except confirm, which returns 0 when the mod reports failure.
 */
package com.garnovel.legacyology.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.garnovel.legacyology.GarnovelLegacyologyMod;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class LegacyCommands {
    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private LegacyCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires filter sits on the root literal, so it applies to every subcommand: sources
        // whose method_9228 result is not a class_3222 cannot run any of them. Brigadier rejects
        // slots outside 1 to 999 before any handler runs, so /legacy load 0 fails to parse. The
        // greedy name takes the rest of the line, spaces included. Leaving the name out makes save
        // receive an empty string.
        dispatcher.register(class_2170.method_9247("legacy")
                .requires(source -> source.method_9228() instanceof class_3222)
                .then(class_2170.method_9247("save")
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 999))
                                .executes(ctx -> save(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot"), ""))
                                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                        .executes(ctx -> save(ctx.getSource().method_9207(),
                                                IntegerArgumentType.getInteger(ctx, "slot"),
                                                StringArgumentType.getString(ctx, "name"))))))
                .then(class_2170.method_9247("list")
                        .executes(ctx -> requestList(ctx.getSource().method_9207())))
                .then(class_2170.method_9247("load")
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 999))
                                .executes(ctx -> load(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(class_2170.method_9247("delete")
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 999))
                                .executes(ctx -> delete(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(class_2170.method_9247("clearall")
                        .executes(ctx -> requestClearAll(ctx.getSource().method_9207()))
                        .then(class_2170.method_9247("confirm")
                                .executes(ctx -> confirmClearAll(ctx.getSource().method_9207())))
                        .then(class_2170.method_9247("cancel")
                                .executes(ctx -> cancelClearAll(ctx.getSource().method_9207())))));
    }

    private static int save(class_3222 player, int slot, String name) {
        // The mod call comes before the reply, and the reply is built from a key with the slot
        // number as its argument.
        GarnovelLegacyologyMod.sendSnapshotToClient(player, slot, name);
        player.method_7353(class_2561.method_43469("message.garnovel_legacyology.save.requested", slot), false);
        return 1;
    }

    private static int requestList(class_3222 player) {
        // The reply only reports loading, since the list itself comes from the mod call and is not
        // built here.
        GarnovelLegacyologyMod.requestProfileList(player);
        player.method_7353(class_2561.method_43471("message.garnovel_legacyology.list.loading"), false);
        return 1;
    }

    private static int load(class_3222 player, int slot) {
        GarnovelLegacyologyMod.requestImport(player, slot);
        player.method_7353(class_2561.method_43469("message.garnovel_legacyology.load.requested", slot), false);
        return 1;
    }

    private static int delete(class_3222 player, int slot) {
        GarnovelLegacyologyMod.requestDelete(player, slot);
        player.method_7353(class_2561.method_43469("message.garnovel_legacyology.delete.requested", slot), false);
        return 1;
    }

    private static int requestClearAll(class_3222 player) {
        // The mod is told about the pending clear before the prompt is sent. The bare clearall
        // literal only prompts and clears nothing itself.
        GarnovelLegacyologyMod.requestClearAllConfirmation(player);
        class_5250 message = class_2561.method_43471("message.garnovel_legacyology.clearall.confirm_prompt").method_27661();
        // The prompt text is followed by two clickable parts separated by a space. Each part
        // carries the full command string of the matching clearall subcommand.
        message.method_10852(clickable("message.garnovel_legacyology.button.yes", "/legacy clearall confirm", class_124.field_1061));
        message.method_10852(class_2561.method_43470(" "));
        message.method_10852(clickable("message.garnovel_legacyology.button.no", "/legacy clearall cancel", class_124.field_1060));
        player.method_7353(message, false);
        return 1;
    }

    private static int confirmClearAll(class_3222 player) {
        // No reply is sent here. The Brigadier result is 1 or 0 according to the boolean the mod
        // returns.
        return GarnovelLegacyologyMod.confirmClearAll(player) ? 1 : 0;
    }

    private static int cancelClearAll(class_3222 player) {
        // The cancel reply is sent whatever the mod call does, since this handler always returns
        // 1.
        GarnovelLegacyologyMod.cancelClearAll(player);
        player.method_7353(class_2561.method_43471("message.garnovel_legacyology.clearall.cancelled"), false);
        return 1;
    }

    /**
     * Builds one translated part whose style chain applies the given formatting, a true flag and a
     * class_2558 event holding the command string.
     */
    private static class_5250 clickable(String key, String command, class_124 formatting) {
        return class_2561.method_43471(key).method_10862(class_2583.field_24360
                .method_10977(formatting)
                .method_10982(true)
                .method_10958(new class_2558(class_2558.class_2559.field_11750, command)));
    }
}
