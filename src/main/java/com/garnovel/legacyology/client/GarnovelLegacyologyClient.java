/*
 * Wires up the client side of profile transfer. Two registered key bindings open LegacySlotScreen
 * in save or load mode, and screens of type class_442 get an extra button that opens it for
 * browsing. Server packets drive local storage through LegacyLocalFileManager: save, delete and
 * clear-all payloads change files on the client thread, a list request is answered with the stored
 * profiles, and an import request uploads a slot as a LegacyImportPayload. After each change, and
 * on joining, the client sends its profile count.
 */
package com.garnovel.legacyology.client;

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

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class GarnovelLegacyologyClient implements ClientModInitializer {
    private static final class_304 SAVE =
            new class_304("key.garnovel_legacyology.save", class_3675.class_307.field_1668, GLFW.GLFW_KEY_SEMICOLON, "key.categories.garnovel_legacyology");
    private static final class_304 LOAD =
            new class_304("key.garnovel_legacyology.load", class_3675.class_307.field_1668, GLFW.GLFW_KEY_APOSTROPHE, "key.categories.garnovel_legacyology");

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(SAVE);
        KeyBindingHelper.registerKeyBinding(LOAD);
        // Runs at the end of each client tick. Each loop calls open once for every time
        // method_1436 returns true, and the save binding is always checked before the load
        // binding.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (SAVE.method_1436()) open(client, true);
            while (LOAD.method_1436()) open(client, false);
        });
        // Report the local profile count to the server on join.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> sendProfileCount());
        // Runs after any screen initialises but acts only on class_442 screens. With svr_menus
        // loaded it adds a 200-wide labelled button 49 below y. Otherwise it adds a 20x20 icon
        // button left of centre at y, with the label as its tooltip. Example: width 320 and height
        // 240 give y = 108, so the wide button sits at (60, 157) and the icon at (36, 108).
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (!(screen instanceof class_442)) {
                return;
            }
            int y = height / 4 + 48;
            class_2561 text = class_2561.method_43471("screen.garnovel_legacyology.browse");
            class_4185 button = FabricLoader.getInstance().isModLoaded("svr_menus")
                    ? class_4185.method_46430(text, b -> client.method_1507(new LegacySlotScreen(screen)))
                    .method_46434(width / 2 - 100, y + 49, 200, 20).method_46431()
                    : class_4185.method_46430(class_2561.method_43470("☰"), b -> client.method_1507(new LegacySlotScreen(screen)))
                    .method_46434(width / 2 - 124, y, 20, 20).method_46436(class_7919.method_47407(text)).method_46431();
            Screens.getButtons(screen).add(button);
        });
        ClientPlayNetworking.registerGlobalReceiver(LegacyJoinPromptPayload.ID,
                (payload, context) -> showOnScreen(payload.message()));
        // File work is moved to the client thread with execute. The message reports the slot
        // number that save returns rather than payload.slot(), and the count is sent before the
        // success message.
        ClientPlayNetworking.registerGlobalReceiver(LegacySaveProfilePayload.ID, (payload, context) -> context.client().execute(() -> {
            try {
                int slot = LegacyLocalFileManager.save(payload.slot(), payload.saveName(), payload.data());
                sendProfileCount();
                notifyClient(class_2561.method_43469("message.garnovel_legacyology.client.save.success", slot));
            } catch (Exception e) {
                notifyClient(class_2561.method_43469("message.garnovel_legacyology.client.save.failed", e.getMessage()));
            }
        }));
        ClientPlayNetworking.registerGlobalReceiver(LegacyDeleteProfilePayload.ID, (payload, context) ->
                context.client().execute(() -> deleteSlot(payload.slot())));
        ClientPlayNetworking.registerGlobalReceiver(LegacyClearAllProfilesPayload.ID, (payload, context) ->
                context.client().execute(GarnovelLegacyologyClient::deleteAll));
        // Answers at once through the context's response sender, without going through execute,
        // using the list read from LegacyLocalFileManager.
        ClientPlayNetworking.registerGlobalReceiver(LegacyRequestProfileListPayload.ID, (payload, context) ->
                context.responseSender().sendPacket(new LegacyProfileListPayload(LegacyLocalFileManager.listProfiles())));
        ClientPlayNetworking.registerGlobalReceiver(LegacyRequestImportPayload.ID, (payload, context) ->
                context.client().execute(() -> loadSlot(payload.slot())));
        ClientPlayNetworking.registerGlobalReceiver(LegacyStatusPayload.ID, (payload, context) ->
                showOnScreen(payload.message()));
    }

    /**
     * Opens the screen in save mode when saving is true and in load mode otherwise. Does nothing
     * while field_1724 is null or field_1755 already holds a screen, so a key press never replaces
     * an open screen.
     */
    private static void open(class_310 client, boolean saving) {
        if (client.field_1724 == null || client.field_1755 != null) {
            return;
        }
        // The server only counts as present if it accepts LegacySaveRequestPayload. Otherwise the
        // no_server message goes to field_1724 and no screen opens.
        if (!ClientPlayNetworking.canSend(LegacySaveRequestPayload.ID)) {
            client.field_1724.method_7353(
                    class_2561.method_43471("message.garnovel_legacyology.client.no_server"), false);
            return;
        }
        client.method_1507(new LegacySlotScreen(saving));
    }

    /** Reads a local slot and uploads it to the server for import. */
    static void loadSlot(int slot) {
        try {
            class_2487 root = LegacyLocalFileManager.load(slot);
            // An empty slot is turned into an exception, so it is reported through the same
            // import.failed message as read errors, with the slot_empty text as the detail.
            if (root == null) {
                throw new IllegalStateException(
                        class_2561.method_43469("message.garnovel_legacyology.error.slot_empty", slot).getString());
            }
            // The slot is read twice: the parsed root supplies SaveName, and loadBytes supplies
            // the raw bytes that are actually sent.
            ClientPlayNetworking.send(new LegacyImportPayload(
                    slot, root.method_10558("SaveName"), LegacyLocalFileManager.loadBytes(slot)));
        } catch (Exception e) {
            notifyClient(class_2561.method_43469(
                    "message.garnovel_legacyology.client.import.failed", e.getMessage()));
        }
    }

    /**
     * A false result from delete is reported as slot_empty, not as a failure. The count is sent
     * after either outcome, but not when delete throws.
     */
    static void deleteSlot(int slot) {
        try {
            if (LegacyLocalFileManager.delete(slot)) {
                notifyClient(class_2561.method_43469(
                        "message.garnovel_legacyology.client.delete.success", slot));
            } else {
                notifyClient(class_2561.method_43469("message.garnovel_legacyology.error.slot_empty", slot));
            }
            sendProfileCount();
        } catch (Exception e) {
            notifyClient(class_2561.method_43469(
                    "message.garnovel_legacyology.client.delete.failed", e.getMessage()));
        }
    }

    /**
     * Reports how many slots were removed. Because sendProfileCount sits inside the try, an error
     * while sending is also reported as clearall.failed.
     */
    static void deleteAll() {
        try {
            int deleted = LegacyLocalFileManager.deleteAll();
            sendProfileCount();
            notifyClient(class_2561.method_43469(
                    "message.garnovel_legacyology.client.clearall.success", deleted));
        } catch (Exception e) {
            notifyClient(class_2561.method_43469(
                    "message.garnovel_legacyology.client.clearall.failed", e.getMessage()));
        }
    }

    /**
     * Returns without sending when method_1562 returns null, so the delete and save paths can call
     * it unconditionally.
     */
    private static void sendProfileCount() {
        class_310 client = class_310.method_1551();
        if (client.method_1562() == null) {
            return;
        }
        ClientPlayNetworking.send(new LegacyProfileCountPayload(LegacyLocalFileManager.countProfiles()));
    }

    /**
     * Gives status-only feedback: it updates an open LegacySlotScreen, is dropped otherwise and
     * never goes to chat. The update is posted through execute, so payload receivers can call it
     * directly.
     */
    private static void showOnScreen(class_2561 message) {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            class_437 current = client.field_1755;
            if (current instanceof LegacySlotScreen screen) {
                screen.status(message);
            }
        });
    }

    /** Shows feedback on the slot screen, if open, and in chat. */
    static void notifyClient(class_2561 message) {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            class_437 current = client.field_1755;
            if (current instanceof LegacySlotScreen screen) {
                screen.status(message);
            }
            // Chat output is skipped while field_1724 is null, so such messages reach only an open
            // slot screen.
            if (client.field_1724 != null) {
                client.field_1724.method_7353(message, false);
            }
        });
    }
}
