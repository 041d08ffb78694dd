/*
 * Shows a scrollable list of numbered save slots read from local files and runs save, load, delete
 * and delete-all actions on the selected slot, or, when built with a parent, only lets the user
 * browse slots and open their details. `reload` fills `saves` from `LegacyLocalFileManager` and
 * sizes the list. `labels` then sets the text and enabled state of the buttons from `selected`,
 * `saves` and the armed confirmation. Each destructive or writing action needs two clicks on the
 * same button within `CONFIRM_MS`. Row drawing caches one `class_745` per filled slot in `dolls`,
 * and `reload` clears that cache.
 */
package com.garnovel.legacyology.client;

import com.mojang.authlib.GameProfile;
import com.garnovel.legacyology.net.LegacySaveRequestPayload;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_745;
import net.minecraft.class_8685;
import org.lwjgl.glfw.GLFW;

/** 5 visible slots, aligned metadata columns, inline two-click confirmations. */
@Environment(EnvType.CLIENT)
public final class LegacySlotScreen extends class_437 {
    /**
     * Slots are shown five at a time, and the list never has fewer than ten rows. An armed action
     * stays armed for six seconds.
     */
    private static final int VISIBLE = 5, MIN_SLOTS = 10, CONFIRM_MS = 6_000;
    private static final int LINE = 0xFF6FB8C8, TEXT = 0xFFFFFFFF, DIM = 0xFF9AA7AE;
    private static final int EMPTY = 0xFF5E6A70, DANGER = 0xFFE06A5A;
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private final boolean saving, browse; private final class_437 parent;
    /**
     * Kept sorted by slot number, because `reload` takes its `lastKey` and `method_25426` takes
     * the lowest filled slot as the first key.
     */
    private final TreeMap<Integer, class_2487> saves = new TreeMap<>();
    private final Map<Integer, class_745> dolls = new HashMap<>();
    /**
     * `selected` is 1-based and kept in 1..rows. `rows` stays 0 until the first `reload`, and
     * `method_25426` uses that to tell a first init from a later one.
     */
    private int rows, selected = 1, scroll;
    /**
     * `armed` holds an "operation:slot" key, and an empty string means nothing is armed. `armedAt`
     * is when it was armed, in epoch milliseconds.
     */
    private String armed = ""; private long armedAt;
    private class_2561 status = class_2561.method_43473(); private class_342 name;
    private class_4185 primary, delete, deleteAll, details; private int x0, w, listTop, rowH;

    public LegacySlotScreen(boolean saving) { super(class_2561.method_43471(saving ? "screen.garnovel_legacyology.save" : "screen.garnovel_legacyology.load")); this.saving = saving; this.browse = false; this.parent = null; }
    public LegacySlotScreen(class_437 parent) { super(class_2561.method_43471("screen.garnovel_legacyology.browse")); this.saving = false; this.browse = true; this.parent = parent; }

    /**
     * Does nothing when the selected slot has no save.
     */
    private void openDetails() { class_2487 tag = saves.get(selected); if (tag != null && field_22787 != null) field_22787.method_1507(new LegacyDetailScreen(this, tag, selected)); }
    /**
     * Re-reads the slots, refills the name box and relabels the buttons. The relabel is skipped
     * until `method_25426` has created `primary`.
     */
    void status(class_2561 next) { status = next; reload(); fillName(); if (primary != null) labels(); }
    private void reload() {
        // Clearing `dolls` here makes rows rebuild their models from the newly read tags.
        saves.clear(); dolls.clear();
        try { LegacyLocalFileManager.slots().forEach((slot, ignored) -> { class_2487 tag = LegacyLocalFileManager.load(slot); if (tag != null) saves.put(slot, tag); }); }
        catch (RuntimeException exception) { status = class_2561.method_43470(String.valueOf(exception.getMessage())).method_27692(class_124.field_1061); }
        int last = saves.isEmpty() ? 0 : saves.lastKey();
        // For example, saves in slots 3 and 12 give rows = 13, so there is always an empty row
        // after the last save. With no saves, rows = 10.
        rows = Math.max(MIN_SLOTS, last + 1); selected = Math.max(1, Math.min(selected, rows));
    }
    @Override protected void method_25426() {
        // Runs only on the first init, so a later re-init keeps the selection and the saves. In
        // load mode the selection starts on the lowest filled slot, scrolled into view.
        if (saves.isEmpty() && rows == 0) { reload(); if (!saving && !saves.isEmpty()) { selected = saves.keySet().iterator().next(); scroll = Math.max(0, selected - VISIBLE); } }
        w = Math.min(field_22789 - 16, 470); x0 = (field_22789 - w) / 2; listTop = 30;
        // The list is at most 470 wide and centred. Row height is limited to 26..46 so five rows
        // plus about 58 px of footer fit. For example, a height of 300 gives (300 - 30 - 58) / 5 =
        // 42.
        rowH = Math.max(26, Math.min(46, (field_22790 - listTop - 58) / VISIBLE)); int footer = listTop + rowH * VISIBLE + 8, x = x0;
        // Browse mode builds only Details and Done and returns early, so `primary`, `delete` and
        // `deleteAll` stay null. `labels` returns before it touches them.
        if (browse) { int bw = (w - 6) / 2; details = method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_legacyology.button.details"), b -> openDetails()).method_46434(x, footer - 1, bw, 20).method_46431()); method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> method_25419()).method_46434(x + bw + 6, footer - 1, bw, 20).method_46431()); details.field_22763 = saves.containsKey(selected); return; }
        // The name field allows 48 characters, and the buttons start to its right.
        if (saving) { name = new class_342(field_22793, x, footer, Math.min(150, w / 3), 18, class_2561.method_43471("screen.garnovel_legacyology.name")); name.method_1880(48); name.method_47404(class_2561.method_43471("screen.garnovel_legacyology.name_hint").method_27692(class_124.field_1063)); fillName(); method_37063(name); x += name.method_25368() + 6; }
        // The five remaining buttons share the width left after the name field, and each is at
        // least 50 wide. Their empty labels are filled in by the `labels()` call at the end.
        int bw = Math.max(50, (x0 + w - x - 24) / 5); primary = method_37063(class_4185.method_46430(class_2561.method_43473(), b -> act(saving ? "save" : "load")).method_46434(x, footer - 1, bw, 20).method_46431()); x += bw + 6;
        details = method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_legacyology.button.details"), b -> openDetails()).method_46434(x, footer - 1, bw, 20).method_46431()); x += bw + 6;
        delete = method_37063(class_4185.method_46430(class_2561.method_43473(), b -> act("delete")).method_46434(x, footer - 1, bw, 20).method_46431()); x += bw + 6;
        deleteAll = method_37063(class_4185.method_46430(class_2561.method_43473(), b -> act("all")).method_46434(x, footer - 1, bw, 20).method_46431()); x += bw + 6;
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> method_25419()).method_46434(x, footer - 1, bw, 20).method_46431()); labels();
    }
    /**
     * An empty slot clears the field, so a name typed for one slot does not carry over to another.
     */
    private void fillName() { if (name == null) return; class_2487 tag = saves.get(selected); name.method_1852(tag == null ? "" : tag.method_10558("SaveName")); }
    private void act(String operation) {
        // Delete-all is keyed to slot 0, so its arming does not depend on which row is selected.
        String key = operation + ":" + (operation.equals("all") ? 0 : selected); boolean exists = saves.containsKey(selected);
        // Loading or deleting an empty slot only sets an error status and never arms.
        if ((operation.equals("load") || operation.equals("delete")) && !exists) { status = class_2561.method_43469("message.garnovel_legacyology.error.slot_empty", selected); return; }
        if (operation.equals("all") && saves.isEmpty()) return;
        // The first click arms the action; a second click on the same action within CONFIRM_MS runs it.
        long now = System.currentTimeMillis(); if (!key.equals(armed) || now - armedAt > CONFIRM_MS) { armed = key; armedAt = now; labels(); return; }
        // The key is cleared before the action runs, so a third click arms again instead of
        // repeating the action.
        armed = "";
        switch (operation) {
            // Sends the slot and name as a request and only shows a saving status here. The saved
            // list is not re-read in this method.
            case "save" -> { ClientPlayNetworking.send(new LegacySaveRequestPayload(selected, name == null ? "" : name.method_1882())); status = class_2561.method_43469("screen.garnovel_legacyology.saving", selected); }
            case "load" -> { GarnovelLegacyologyClient.loadSlot(selected); status = class_2561.method_43469("screen.garnovel_legacyology.loading", selected); }
            case "delete" -> GarnovelLegacyologyClient.deleteSlot(selected);
            default -> GarnovelLegacyologyClient.deleteAll();
        }
        // Because `armed` is now empty, this puts the normal button texts back.
        labels();
    }
    private void labels() {
        boolean exists = saves.containsKey(selected); if (details != null) details.field_22763 = exists; if (browse) return;
        // In save mode the primary button reads overwrite when the slot already holds a save.
        String main = saving ? (exists ? "overwrite" : "save") : "load";
        primary.method_25355(label(saving ? "save:" + selected : "load:" + selected, "screen.garnovel_legacyology.button." + main));
        // Saving is always allowed. Loading is enabled only for a filled slot.
        primary.field_22763 = saving || exists;
        delete.method_25355(label("delete:" + selected, "screen.garnovel_legacyology.button.delete")); delete.field_22763 = exists;
        deleteAll.method_25355(label("all:0", "screen.garnovel_legacyology.button.delete_all")); deleteAll.field_22763 = !saves.isEmpty();
    }
    /**
     * Shows the "again" text only while this exact key is armed and still within `CONFIRM_MS`.
     */
    private class_2561 label(String key, String raw) { return key.equals(armed) && System.currentTimeMillis() - armedAt <= CONFIRM_MS ? class_2561.method_43471("screen.garnovel_legacyology.button.again").method_27692(class_124.field_1061) : class_2561.method_43471(raw); }
    /**
     * Scroll is kept between selected - 5 and selected - 1 so the row stays visible. For example,
     * selecting 8 from scroll 0 gives max(3, min(0, 7)) = 3, which shows rows 4..8. Any change of
     * selection disarms a pending action.
     */
    private void select(int slot) { if (slot == selected) return; selected = Math.max(1, Math.min(slot, rows)); scroll = Math.max(selected - VISIBLE, Math.min(scroll, selected - 1)); armed = ""; fillName(); labels(); }
    @Override public void method_25420(class_332 g, int mouseX, int mouseY, float delta) { g.method_25294(0, 0, field_22789, field_22790, 0xD00C1014); }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // Expires an armed action during drawing, so the labels go back to normal after six
        // seconds without any input.
        if (!armed.isEmpty() && System.currentTimeMillis() - armedAt > CONFIRM_MS) { armed = ""; labels(); }
        super.method_25394(g, mouseX, mouseY, delta); g.method_51439(field_22793, field_22785, x0, 10, TEXT, false);
        class_2561 hint = class_2561.method_43471(browse ? "screen.garnovel_legacyology.browse_hint" : "screen.garnovel_legacyology.hint");
        g.method_51439(field_22793, hint, x0 + w - field_22793.method_27525(hint), 10, DIM, false);
        // Scroll is clamped each frame because `rows` can shrink after a reload.
        g.method_25294(x0, 22, x0 + w, 23, LINE); scroll = Math.max(0, Math.min(scroll, rows - VISIBLE));
        for (int i = 0; i < VISIBLE && scroll + i < rows; i++) drawRow(g, scroll + i + 1, listTop + i * rowH, mouseX, mouseY);
        // The thumb is proportional to the visible share. For example, with rows = 10 and rowH =
        // 40, the track is 200 and the thumb 100, and it moves down 20 px per scroll step over
        // scroll 0..5.
        int scrollbar = rowH * VISIBLE, thumb = Math.max(8, scrollbar * VISIBLE / rows), thumbY = listTop + (rows <= VISIBLE ? 0 : (scrollbar - thumb) * scroll / (rows - VISIBLE));
        g.method_25294(x0 + w - 2, listTop, x0 + w, listTop + scrollbar, 0x30FFFFFF); g.method_25294(x0 + w - 2, thumbY, x0 + w, thumbY + thumb, LINE);
        // The status text is cut to the screen width so it cannot run off the edge.
        g.method_51439(field_22793, class_2561.method_43470(field_22793.method_27523(status.getString(), field_22789 - x0 - 4)), x0, field_22790 - 12, DIM, false);
    }
    private void drawRow(class_332 g, int slot, int y, int mx, int my) {
        // The row stops 6 px short of the list edge, which leaves room for the scrollbar. The
        // hover test uses the same bounds.
        int right = x0 + w - 6; boolean hot = slot == selected, over = mx >= x0 && mx < right && my >= y && my < y + rowH;
        if (hot) { g.method_25294(x0, y, right, y + rowH - 2, 0x3060B0C8); g.method_25294(x0, y, x0 + 1, y + rowH - 2, LINE); g.method_25294(x0, y, x0 + 6, y + 1, LINE); g.method_25294(x0, y + rowH - 3, x0 + 6, y + rowH - 2, LINE); }
        else if (over) g.method_25294(x0, y, right, y + rowH - 2, 0x18FFFFFF); g.method_25294(x0 + 4, y + rowH - 2, right, y + rowH - 1, 0x40FFFFFF);
        // Slot numbers are zero-padded to two digits.
        g.method_51433(field_22793, String.format("%02d", slot), x0 + 6, y + (rowH - 8) / 2, hot ? TEXT : DIM, false);
        class_2487 root = saves.get(slot); int px = x0 + 22;
        if (root == null) { g.method_51439(field_22793, class_2561.method_43471("screen.garnovel_legacyology.empty"), px + rowH + 6, y + (rowH - 8) / 2, EMPTY, false); return; }
        // `computeIfAbsent` stores nothing when `doll` returns null, so a slot without a model is
        // tried again on the next frame.
        class_745 doll = dolls.computeIfAbsent(slot, ignored -> doll(field_22787, root));
        // When no model can be built, the row falls back to `LegacyDetailScreen.drawSkin` with the
        // same size and anchor.
        if (doll != null) { class_490.method_2486(g, px, y + 1, px + rowH, y + rowH - 3, (int) (rowH * 0.40F), 0.0625F, px + rowH / 2, y + rowH * 0.35F, doll); }
        else LegacyDetailScreen.drawSkin(g, root, px + rowH / 2, y + rowH / 2 - 1, (int) (rowH * 0.40F), px + rowH / 2, (int) (y + rowH * 0.35F));
        px += rowH + 6; class_2487 player = root.method_10562("Data"); int level = root.method_10562("Compat").method_10562("garnovel_worldology").method_10562("player_progress").method_10550("level");
        // A positive level from the compat data shows both values. Otherwise only XpLevel is
        // shown.
        class_2561 levels = level > 0 ? class_2561.method_43469("screen.garnovel_legacyology.levels", level, player.method_10550("XpLevel")) : class_2561.method_43469("screen.garnovel_legacyology.xp_only", player.method_10550("XpLevel"));
        // The left column takes 9/20 of the width after the preview. The two text lines sit just
        // above and below the middle of the row.
        int textTop = y + rowH / 2 - 10, textBottom = y + rowH / 2 + 1, leftEnd = px + (right - px) * 9 / 20;
        String nameText = field_22793.method_27523(root.method_10558("SaveName"), leftEnd - px - 6); g.method_51439(field_22793, class_2561.method_43470(nameText), px, textTop, TEXT, false);
        // The season tag follows the save name and is cut to the space left in the left column.
        class_2561 season = LegacyLocalFileManager.seasonTag(root); int seasonX = px + field_22793.method_1727(nameText) + 6;
        // The season tag is drawn only when at least 6 px remain, and it keeps its own style.
        if (season != null && seasonX < leftEnd - 6) g.method_51439(field_22793, class_2561.method_43470(field_22793.method_27523(season.getString(), leftEnd - 6 - seasonX)).method_10862(season.method_10866()), seasonX, textTop, TEXT, false);
        g.method_51439(field_22793, class_2561.method_43470(field_22793.method_27523(levels.getString(), leftEnd - px - 6)), px, textBottom, DIM, false);
        String mode = root.method_10558("SavedGameMode"), worldName = root.method_10558("SavedWorldName");
        class_2561 world = class_2561.method_43469("screen.garnovel_legacyology.world", worldName.isEmpty() ? class_2561.method_43471("screen.garnovel_legacyology.unknown_world") : class_2561.method_43470(worldName));
        class_2561 rules = class_2561.method_43469("screen.garnovel_legacyology.rules", class_2561.method_43471(root.method_10577("SavedWorldCheatsAllowed") ? "text.garnovel_legacyology.cheats.enabled" : "text.garnovel_legacyology.cheats.disabled"), class_2561.method_43471("text.garnovel_legacyology.gamemode." + (mode.isEmpty() ? "survival" : mode)));
        // `middleRight` works out to right - 12 - rightWidth, so the middle column ends 8 px
        // before the wider of the date and the count. The count shows at least 1.
        String saved = DATE.format(new Date(root.method_10537("UpdatedAt"))); class_2561 count = class_2561.method_43469("screen.garnovel_legacyology.save_count", Math.max(1, root.method_10550("SaveCount"))); int rightWidth = Math.max(field_22793.method_1727(saved), field_22793.method_27525(count)), middleRight = leftEnd + (right - 4 - rightWidth - 8 - leftEnd);
        g.method_51439(field_22793, class_2561.method_43470(field_22793.method_27523(world.getString(), middleRight - leftEnd)), leftEnd, textTop, TEXT, false);
        g.method_51439(field_22793, class_2561.method_43470(field_22793.method_27523(rules.getString(), middleRight - leftEnd)), leftEnd, textBottom, DIM, false);
        // Both right-column texts are right-aligned 4 px from the row edge.
        g.method_51433(field_22793, saved, right - 4 - field_22793.method_1727(saved), textTop, TEXT, false); g.method_51439(field_22793, count, right - 4 - field_22793.method_27525(count), textBottom, DIM, false);
    }
    static class_745 doll(class_310 minecraft, class_2487 tag) {
        // Returns null while there is no world or no local player.
        if (minecraft == null || minecraft.field_1687 == null || minecraft.field_1724 == null) return null;
        // A missing owner id or name falls back to the local player's. The skin always comes from
        // the tag.
        UUID owner = tag.method_25928("OwnerUuid") ? tag.method_25926("OwnerUuid") : minecraft.field_1724.method_5667();
        String ownerName = tag.method_10558("OwnerName").isEmpty() ? minecraft.field_1724.method_7334().getName() : tag.method_10558("OwnerName");
        class_745 doll = new class_745(minecraft.field_1687, new GameProfile(owner, ownerName)) { @Override public class_8685 method_52814() { return LegacyDetailScreen.skin(tag); } };
        // Reads the inventory as a list of compound entries (type 10).
        class_2487 data = tag.method_10562("Data"); int selected = data.method_10550("SelectedSlot"); class_2499 list = data.method_10554("Inventory", 10);
        // The slot byte is masked to 0..255. The entry in the selected hotbar slot is chosen
        // first, and the listed raw values map to equipment slots. Any other entry is skipped.
        for (int i = 0; i < list.size(); i++) { class_2487 item = list.method_10602(i); int raw = item.method_10571("Slot") & 255; class_1304 equipment = raw == selected ? class_1304.field_6173 : switch (raw) { case 100 -> class_1304.field_6166; case 101 -> class_1304.field_6172; case 102 -> class_1304.field_6174; case 103 -> class_1304.field_6169; case 150 -> class_1304.field_6171; default -> null; }; if (equipment != null) class_1799.method_57360(minecraft.field_1687.method_30349(), item).ifPresent(stack -> doll.method_5673(equipment, stack)); }
        return doll;
    }
    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets get the click first. Clicks outside the list area are not handled here.
        if (super.method_25402(mouseX, mouseY, button)) return true; if (mouseX < x0 || mouseX >= x0 + w - 6 || mouseY < listTop || mouseY >= listTop + rowH * VISIBLE) return false;
        // Clicking the already selected, filled row opens its details, and any other row is
        // selected.
        int slot = scroll + (int) ((mouseY - listTop) / rowH) + 1; if (slot == selected && saves.containsKey(slot)) openDetails(); else select(slot); return true;
    }
    /**
     * Moves one row per wheel event whatever its size, clamped to 0..rows - 5.
     */
    @Override public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { scroll = Math.max(0, Math.min(rows - VISIBLE, scroll - (int) Math.signum(vertical))); return true; }
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The arrow keys move the selection only while the name field is absent or unfocused, so
        // they still edit text there.
        if ((name == null || !name.method_25370()) && (keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_UP)) { select(selected + (keyCode == GLFW.GLFW_KEY_DOWN ? 1 : -1)); return true; }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    @Override public boolean method_25421() { return false; }
    /**
     * Browse mode returns to the screen it came from, and the other modes use the default close.
     */
    @Override public void method_25419() { if (parent != null && field_22787 != null) field_22787.method_1507(parent); else super.method_25419(); }
}
