/*
 * Runs the server side of moving player snapshots between the client and the server over custom
 * network payloads. onInitialize loads the config and registers seven server-to-client and four
 * client-to-server payload types, the commands, the join and respawn hooks, and the receivers. On
 * join or respawn the server asks the client for its profile list and then prints the reply. Save
 * requests export a snapshot and send it to the client, and import payloads are decoded and
 * applied to the player after a daily load-limit check. Two static state objects keep per-player
 * prompt data and clear-all confirmation data between calls.
 */
package com.garnovel.legacyology;

import com.garnovel.legacyology.command.LegacyCommands;
import com.garnovel.legacyology.config.LegacyologyConfig;
import com.garnovel.legacyology.data.LegacyClearAllConfirmationState;
import com.garnovel.legacyology.data.LegacyLoadLimitTracker;
import com.garnovel.legacyology.data.LegacyPendingImportState;
import com.garnovel.legacyology.data.LegacyProfileSummary;
import com.garnovel.legacyology.data.LegacySnapshotCodec;
import com.garnovel.legacyology.net.LegacyClearAllProfilesPayload;
import com.garnovel.legacyology.net.LegacyDeleteProfilePayload;
import com.garnovel.legacyology.net.LegacyImportPayload;
import com.garnovel.legacyology.net.LegacyJoinPromptPayload;
import com.garnovel.legacyology.net.LegacyProfileCountPayload;
import com.garnovel.legacyology.net.LegacyProfileListPayload;
import com.garnovel.legacyology.net.LegacyRequestImportPayload;
import com.garnovel.legacyology.net.LegacyRequestProfileListPayload;
import com.garnovel.legacyology.net.LegacySaveProfilePayload;
import com.garnovel.legacyology.net.LegacySaveRequestPayload;
import com.garnovel.legacyology.net.LegacyStatusPayload;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GarnovelLegacyologyMod implements ModInitializer {
    public static final String MOD_ID = "garnovel_legacyology";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Holds the local profile count reported by each client and decides when the join prompt may
     * be shown again, keyed by the value of method_5667. Both the count receiver and
     * handleProfileList write to it.
     */
    private static final LegacyPendingImportState PENDING_STATE = new LegacyPendingImportState();
    /**
     * A clear-all needs two steps: requestClearAllConfirmation records a request, and
     * confirmClearAll only succeeds if consume accepts that request at the later time value.
     */
    private static final LegacyClearAllConfirmationState CLEAR_ALL_STATE = new LegacyClearAllConfirmationState();

    @Override
    public void onInitialize() {
        // Loaded before anything is registered so every handler below reads the configured flags
        // and the DAILY_LOAD_LIMIT.
        LegacyologyConfig.load();

        // The send calls and registerGlobalReceiver calls below depend on these IDs being
        // registered with their codecs first.
        PayloadTypeRegistry.playS2C().register(LegacyJoinPromptPayload.ID, LegacyJoinPromptPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LegacySaveProfilePayload.ID, LegacySaveProfilePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LegacyRequestProfileListPayload.ID, LegacyRequestProfileListPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LegacyRequestImportPayload.ID, LegacyRequestImportPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LegacyDeleteProfilePayload.ID, LegacyDeleteProfilePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LegacyClearAllProfilesPayload.ID, LegacyClearAllProfilesPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LegacyStatusPayload.ID, LegacyStatusPayload.CODEC);

        PayloadTypeRegistry.playC2S().register(LegacyProfileCountPayload.ID, LegacyProfileCountPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(LegacyProfileListPayload.ID, LegacyProfileListPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(LegacyImportPayload.ID, LegacyImportPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(LegacySaveRequestPayload.ID, LegacySaveRequestPayload.CODEC);

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> LegacyCommands.register(dispatcher));

        // The join work is queued with server.execute, so it runs later as a server task and not
        // inside the callback.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            server.execute(() -> onPlayerJoin(player));
        });
        // Respawn runs the same path as join, so the client is asked for its list again after
        // every respawn, not only at login.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> newPlayer.field_13995.execute(() -> onPlayerJoin(newPlayer)));

        // Stores the reported count before testing it. A count of 0 is stored but never prompts,
        // and a positive count prompts only when PROMPT_ON_JOIN is set and shouldPrompt allows it
        // at the current method_8510 value.
        ServerPlayNetworking.registerGlobalReceiver(LegacyProfileCountPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            player.field_13995.execute(() -> {
                PENDING_STATE.setLocalProfileCount(player.method_5667(), payload.count());
                if (payload.count() > 0 && LegacyologyConfig.PROMPT_ON_JOIN && PENDING_STATE.shouldPrompt(player.method_5667(), player.method_51469().method_8510())) {
                    promptAvailableTransfer(player, payload.count());
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(LegacyProfileListPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            player.field_13995.execute(() -> handleProfileList(player, payload.profiles()));
        });

        ServerPlayNetworking.registerGlobalReceiver(LegacySaveRequestPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // Slots below 1 are dropped before any task is queued, and the client gets no reply.
            if (payload.slot() < 1) {
                return;
            }
            player.field_13995.execute(() -> sendSnapshotToClient(player, payload.slot(), payload.name()));
        });

        // This receiver does no check itself; handleImport applies the load limit when the task
        // runs.
        ServerPlayNetworking.registerGlobalReceiver(LegacyImportPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            player.field_13995.execute(() -> handleImport(player, payload));
        });

        ServerLifecycleEvents.SERVER_STARTED.register(server -> LOGGER.info("Garnovel Legacyology initialized."));
    }

    private static void onPlayerJoin(class_3222 player) {
        requestProfileList(player);
    }

    /**
     * A null name becomes "" and other names are trimmed. When the result is empty, the profile id
     * is built from method_7334().getName() instead. For example, "  " sends an empty save name
     * but still gets an id from the player's profile name.
     */
    public static void sendSnapshotToClient(class_3222 player, int slot, String saveName) {
        String safeName = saveName == null ? "" : saveName.trim();
        String profileId = LegacySnapshotCodec.createProfileId(player.method_5667(), safeName.isEmpty() ? player.method_7334().getName() : safeName);
        var snapshot = LegacySnapshotCodec.exportPlayerSnapshot(player, safeName, profileId);
        byte[] bytes = LegacySnapshotCodec.toBytes(snapshot);
        ServerPlayNetworking.send(player, new LegacySaveProfilePayload(slot, safeName, bytes));
    }

    public static void requestProfileList(class_3222 player) {
        ServerPlayNetworking.send(player, new LegacyRequestProfileListPayload());
    }

    /**
     * The limit is checked before the client is asked for data. handleImport checks it again
     * because an import payload can arrive without this request.
     */
    public static void requestImport(class_3222 player, int slot) {
        if (!canLoad(player)) {
            return;
        }
        ServerPlayNetworking.send(player, new LegacyRequestImportPayload(slot));
    }

    public static void requestDelete(class_3222 player, int slot) {
        ServerPlayNetworking.send(player, new LegacyDeleteProfilePayload(slot));
    }

    public static void requestClearAllConfirmation(class_3222 player) {
        CLEAR_ALL_STATE.request(player.method_5667(), player.method_51469().method_8510());
    }

    /**
     * Returns false and sends the expired message when no pending request is consumed. On success
     * it tells the client to clear all profiles and confirms this in chat.
     */
    public static boolean confirmClearAll(class_3222 player) {
        if (!CLEAR_ALL_STATE.consume(player.method_5667(), player.method_51469().method_8510())) {
            player.method_7353(class_2561.method_43471("message.garnovel_legacyology.clearall.expired"), false);
            return false;
        }
        ServerPlayNetworking.send(player, new LegacyClearAllProfilesPayload());
        player.method_7353(class_2561.method_43471("message.garnovel_legacyology.clearall.requested"), false);
        return true;
    }

    /**
     * Drops any pending clear-all request, so a later confirmClearAll fails as expired.
     */
    public static void cancelClearAll(class_3222 player) {
        CLEAR_ALL_STATE.cancel(player.method_5667());
    }

    /**
     * The same translated text goes to chat, styled with field_1065, and to the client in a
     * LegacyJoinPromptPayload.
     */
    private static void promptAvailableTransfer(class_3222 player, int count) {
        class_2561 text = class_2561.method_43469("message.garnovel_legacyology.join_prompt", count);
        player.method_7353(text.method_27661().method_27692(class_124.field_1065), false);
        ServerPlayNetworking.send(player, new LegacyJoinPromptPayload(text));
    }

    private static void handleProfileList(class_3222 player, List<LegacyProfileSummary> profiles) {
        // A full list replaces the count stored from LegacyProfileCountPayload with the real list
        // size.
        PENDING_STATE.setLocalProfileCount(player.method_5667(), profiles.size());
        if (profiles.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.garnovel_legacyology.list.empty"), false);
            return;
        }
        player.method_7353(class_2561.method_43471("message.garnovel_legacyology.list.header"), false);
        for (LegacyProfileSummary profile : profiles) {
            player.method_7353(class_2561.method_43469("message.garnovel_legacyology.list.entry", profile.slot(), profile.saveName(), profile.summary()), false);
        }
    }

    /**
     * Steps run in a fixed order: limit check, decode, apply, record the load, messages,
     * broadcast, status payload. Because recordLoad runs after the snapshot is applied, the
     * remaining count shown already includes this import.
     */
    private static void handleImport(class_3222 player, LegacyImportPayload payload) {
        if (!canLoad(player)) {
            return;
        }
        class_2487 snapshot = LegacySnapshotCodec.fromBytes(payload.data());
        LegacySnapshotCodec.importPlayerSnapshot(player, snapshot, LegacyologyConfig.CLEAR_CURRENT_INVENTORY_ON_IMPORT);
        // The result of recordLoad, not the earlier check, feeds the remaining-loads message. This
        // way the numbers match the state after this load.
        LegacyLoadLimitTracker.CheckResult updated = LegacyLoadLimitTracker.recordLoad(player, LegacyologyConfig.DAILY_LOAD_LIMIT);
        player.method_7353(class_2561.method_43469("message.garnovel_legacyology.import.success_named", payload.saveName()), false);
        player.method_7353(class_2561.method_43469("message.garnovel_legacyology.load.remaining", updated.remainingLoads(), updated.limit()), false);
        broadcastImport(player, snapshot);
        ServerPlayNetworking.send(player, new LegacyStatusPayload(class_2561.method_43471("message.garnovel_legacyology.import.success")));
    }

    /**
     * When the limit is reached, the same used and limit numbers go both to chat and to the client
     * as a LegacyStatusPayload, and the caller stops.
     */
    private static boolean canLoad(class_3222 player) {
        LegacyLoadLimitTracker.CheckResult check = LegacyLoadLimitTracker.check(player, LegacyologyConfig.DAILY_LOAD_LIMIT);
        if (check.allowed()) {
            return true;
        }
        player.method_7353(class_2561.method_43469("message.garnovel_legacyology.load.limit_reached", check.usedLoads(), check.limit()), false);
        ServerPlayNetworking.send(player, new LegacyStatusPayload(class_2561.method_43469("message.garnovel_legacyology.load.limit_reached", check.usedLoads(), check.limit())));
        return false;
    }

    /**
     * Missing snapshot keys fall back to "Unknown World" and "unknown". A missing cheats flag
     * counts as disabled, so only a present and true value shows as enabled.
     */
    private static void broadcastImport(class_3222 player, class_2487 snapshot) {
        String savedWorldName = snapshot.method_10545("SavedWorldName") ? snapshot.method_10558("SavedWorldName") : "Unknown World";
        boolean allowed = snapshot.method_10545("SavedWorldCheatsAllowed") && snapshot.method_10577("SavedWorldCheatsAllowed");
        String savedGameMode = snapshot.method_10545("SavedGameMode") ? snapshot.method_10558("SavedGameMode") : "unknown";
        class_2561 cheatsText = class_2561.method_43471(allowed ? "text.garnovel_legacyology.cheats.enabled" : "text.garnovel_legacyology.cheats.disabled");
        class_2561 worldLabel = class_2561.method_43469("text.garnovel_legacyology.saved_world_label", savedWorldName, cheatsText);
        class_2561 gameModeText = gameModeText(savedGameMode);
        // The broadcast names the player, the saved world with its cheats label, and the game
        // mode, all styled with field_1065.
        class_5250 message = class_2561.method_43469("message.garnovel_legacyology.import.broadcast", player.method_5476(), worldLabel, gameModeText).method_27692(class_124.field_1065);
        MinecraftServer server = player.field_13995;
        // The message goes out through method_43514 on the server's method_3760() object, so it is
        // not tied to the importing player alone.
        server.method_3760().method_43514(message, false);
    }

    // Known game modes are translated; anything else is shown as-is.
    private static class_2561 gameModeText(String mode) {
        return switch (mode) {
            // Matching is exact and case-sensitive. "creative" becomes the key
            // text.garnovel_legacyology.gamemode.creative, while "Creative" or "unknown" falls to
            // the default branch.
            case "survival", "creative", "adventure", "spectator" -> class_2561.method_43471("text.garnovel_legacyology.gamemode." + mode);
            default -> class_2561.method_43470(mode);
        };
    }
}
