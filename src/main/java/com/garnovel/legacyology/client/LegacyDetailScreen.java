/*
 * Builds a read-only client screen that shows one stored player save, taken from a compound tag,
 * and returns to the previous screen when closed. The constructor parses every item list once into
 * slot maps and lists, and rendering then only reads that cached state. The static helpers turn
 * stored entries into item stacks, resolve the owner's skin and draw a player model, and these
 * helpers are package-visible for other screens to reuse. Hover state is rebuilt on every frame by
 * the cell drawing and then read at the end of render to draw a single tooltip.
 */
package com.garnovel.legacyology.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1068;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2631;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_490;
import net.minecraft.class_5602;
import net.minecraft.class_591;
import net.minecraft.class_640;
import net.minecraft.class_7225;
import net.minecraft.class_745;
import net.minecraft.class_7833;
import net.minecraft.class_7887;
import net.minecraft.class_7923;
import net.minecraft.class_8685;

/**
 * Detail page for one legacy save: player doll or skin model, equipment,
 * main inventory and hotbar, gathered accessories, and the SVR belt and
 * storage. Stored items are parsed with the item stack codec, falling back
 * to plain id and count.
 */
@Environment(EnvType.CLIENT)
public final class LegacyDetailScreen extends class_437 {
	private static final int CELL = 18;
	private static final int LINE = 0xFF6FB8C8;
	private static final int TEXT = 0xFFFFFFFF;
	private static final int DIM = 0xFF9AA7AE;
	private static final int SLOT = 0x60000000;
	private static final int HELD = 0xFFE0B040;
	private static final int MODEL_W = 60;

	/**
	 * Holds one pending or finished skin lookup per owner for the whole process, so reopening the
	 * screen never repeats a profile fetch.
	 */
	private static final Map<UUID, CompletableFuture<class_8685>> SKINS = new ConcurrentHashMap<>();
	/**
	 * Holds a built-in registry lookup, created lazily by lookup() for use when no world is
	 * loaded, and kept for later calls.
	 */
	private static class_7225.class_7874 builtin;
	/**
	 * Holds one model per arm type, built on first use by drawSkin and shared by every instance.
	 */
	private static class_591<class_1309> wideModel;
	private static class_591<class_1309> slimModel;

	private final class_437 parent;
	private final class_2487 root;
	private final int slot;
	/**
	 * Maps a slot index to its stack, and only non-empty stacks are stored, so a missing key means
	 * the slot draws as empty.
	 */
	private final Map<Integer, class_1799> inventory = new HashMap<>();
	private final Map<Integer, class_1799> storage = new HashMap<>();
	private final List<class_1799> belt = new ArrayList<>();
	private final List<class_1799> accessories = new ArrayList<>();
	/**
	 * Holds the selected hotbar column, 0 to 8, which is outlined when its cell is drawn.
	 */
	private int held;
	private int storageRows;

	/**
	 * Counts scrolled storage rows, not pixels, and render clamps it to the range 0 to storageRows
	 * minus the number of visible rows.
	 */
	private int storageScroll;
	private int x0;
	private int w;
	private class_1799 hovered = class_1799.field_8037;
	private final class_745 doll;

	public LegacyDetailScreen(class_437 parent, class_2487 root, int slot) {
		super(class_2561.method_43471("screen.garnovel_legacyology.detail"));
		this.parent = parent;
		this.root = root;
		this.slot = slot;

		class_2487 data = root.method_10562("Data");
		this.held = data.method_10550("SelectedSlot");
		class_2499 items = data.method_10554("Inventory", 10);
		for (int i = 0; i < items.size(); i++) {
			class_2487 item = items.method_10602(i);
			class_1799 stack = decode(item);
			// The slot is read as a signed byte, so the mask makes it unsigned: a stored 150 comes
			// back as -106 and is masked back to 150, matching the keys render asks for.
			if (!stack.method_7960()) inventory.put(item.method_10571("Slot") & 0xFF, stack);
		}

		class_2487 svr = root.method_10562("Compat").method_10562("svr_inventory");
		// Reads the section from the compat area first and falls back to the player data copy only
		// when that section is missing or empty.
		if (svr.method_33133()) svr = root.method_10562("Data").method_10562("SvrInventory");
		class_2499 stored = svr.method_10562("Storage").method_10554("Items", 10);
		int highest = -1;
		for (int i = 0; i < stored.size(); i++) {
			class_2487 item = stored.method_10602(i);
			class_1799 stack = decode(item);
			if (!stack.method_7960()) {
				int index = item.method_10550("Slot");
				this.storage.put(index, stack);
				highest = Math.max(highest, index);
			}
		}
		// Sizes storage by its highest occupied slot, not by item count: a highest slot of 20
		// gives 20 / 9 + 1 = 3 rows, and an empty storage gives 0.
		this.storageRows = highest < 0 ? 0 : (highest / 9) + 1;

		class_2499 beltItems = svr.method_10562("Belt").method_10554("Items", 10);
		for (int i = 0; i < beltItems.size(); i++) addIfAny(belt, decode(beltItems.method_10602(i)));

		collectAccessories(root.method_10562("Compat").method_10562("trinkets"));
		collectAccessories(root.method_10562("Compat").method_10562("accessories_attachment"));

		// This may be null, and render then falls back to drawing the skin model.
		this.doll = LegacySlotScreen.doll(class_310.method_1551(), root);
	}

	/** Resolves the owner's skin: the online player list first, then a cached
	 *  async profile lookup, falling back to the default skin. */
	static class_8685 skin(class_2487 root) {
		// With no stored owner, the nil UUID is used, which skips the online lookup and returns
		// the default skin.
		UUID owner = root.method_25928("OwnerUuid") ? root.method_25926("OwnerUuid") : class_156.field_25140;
		class_310 client = class_310.method_1551();
		class_640 entry = client.method_1562() == null ? null
				: client.method_1562().method_2871(owner);
		if (entry != null) return entry.method_52810();
		class_8685 fallback = class_1068.method_4648(owner);
		if (owner.equals(class_156.field_25140)) return fallback;
		// Until the async profile fetch completes, getNow returns the default skin, so callers
		// redraw with the real skin on a later frame. Failures and missing profiles also settle on
		// the default skin, and the result stays cached for that UUID.
		return SKINS.computeIfAbsent(owner, id -> class_2631.method_59539(id)
				.thenComposeAsync(result -> result
						.map(client.method_1582()::method_52863)
						.orElseGet(() -> CompletableFuture.completedFuture(fallback)), client)
				.exceptionally(exception -> fallback))
				.getNow(fallback);
	}

	/** Draws the owner's player model with head and hat turned towards the mouse. */
	static void drawSkin(class_332 graphics, class_2487 root, int cx, int cy, int size, int mouseX, int mouseY) {
		class_8685 skin = skin(root);
		// Picks the slim or wide model from the skin's arm type, so arm width matches the texture.
		boolean thin = skin.comp_1629() == class_8685.class_7920.field_41122;
		class_591<class_1309> model = thin ? slimModel : wideModel;
		if (model == null) {
			model = new class_591<>(class_310.method_1551().method_31974()
					.method_32072(thin ? class_5602.field_27581 : class_5602.field_27577), thin);
			if (thin) slimModel = model;
			else wideModel = model;
		}
		// Maps the mouse offset through atan into a bounded angle in degrees: a mouse 40 px left
		// of cx gives atan(1) * 20, about 15.7 degrees, and the angle never passes 10 * pi degrees
		// however far the mouse goes.
		float turnX = (float) Math.atan((cx - mouseX) / 40.0) * 20.0F;
		float pitch = (float) Math.atan((cy - size * 0.75F - mouseY) / 40.0) * 20.0F;
		// The factor converts degrees to radians, and head and hat get the same turn so the
		// overlay stays on the head.
		model.field_3398.field_3675 = model.field_3394.field_3675 = turnX * 0.017453292F;
		model.field_3398.field_3654 = model.field_3394.field_3654 = -pitch * 0.017453292F;
		class_4587 matrices = graphics.method_51448();
		matrices.method_22903();
		matrices.method_46416(cx, cy, 50.0F);
		// The negative z scale flips depth so the model faces the viewer.
		matrices.method_22905(size, size, -size);
		matrices.method_22907(class_7833.field_40714.rotationDegrees(-pitch));
		matrices.method_22907(class_7833.field_40716.rotationDegrees(turnX));
		matrices.method_46416(0.0F, -0.5F, 0.0F);
		class_308.method_34742();
		// 15728880 is full brightness
		model.method_60879(matrices, graphics.method_51450().getBuffer(model.method_23500(skin.comp_1626())),
				15728880, class_4608.field_21444);
		// Flushes the buffered model before the lighting is reset and the matrix is popped, so it
		// is drawn with this setup.
		graphics.method_51452();
		class_308.method_24211();
		matrices.method_22909();
	}

	private static void addIfAny(List<class_1799> list, class_1799 stack) {
		if (!stack.method_7960()) list.add(stack);
	}

	/** Depth-first gather of every item stack in the modded equipment sections
	 *  (trinkets, accessories), whatever their key layout. */
	private void collectAccessories(class_2487 tag) {
		// Visits every key of the compound and recurses into nested compounds and into compound
		// lists until it reaches tags that look like items.
		for (String key : tag.method_10541()) {
			class_2520 element = tag.method_10580(key);
			if (element instanceof class_2487 compound) {
				// A compound counts as an item only when it has a string id and a count, and
				// anything else is treated as a container and searched deeper.
				if (compound.method_10573("id", 8) && compound.method_10545("count")) addIfAny(accessories, decode(compound));
				else collectAccessories(compound);
			} else if (element instanceof class_2499 list && list.method_10601() == 10) {
				for (int i = 0; i < list.size(); i++) {
					class_2487 nested = list.method_10602(i);
					// List entries need only a string id, and decode then defaults a missing count
					// to 1.
					if (nested.method_10573("id", 8)) addIfAny(accessories, decode(nested));
					else collectAccessories(nested);
				}
			}
		}
	}

	/**
	 * Parses with the codec first, so components survive. If that fails, it builds a plain stack
	 * from the id and count, with the count raised to at least 1. An unknown or missing id gives
	 * the empty stack, and callers drop it.
	 */
	static class_1799 decode(class_2487 nbt) {
		if (nbt == null || !nbt.method_10573("id", 8)) return class_1799.field_8037;
		try {
			// Registry-aware ops are needed so the codec can resolve ids and components against
			// the registries.
			var ops = lookup().method_57093(class_2509.field_11560);
			var result = class_1799.field_24671.parse(ops, nbt);
			if (result.result().isPresent()) return result.result().get();
		} catch (RuntimeException ignored) {
		}
		class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
		if (id != null && class_7923.field_41178.method_10250(id)) {
			return new class_1799(class_7923.field_41178.method_10223(id), Math.max(1, nbt.method_10550("count")));
		}
		return class_1799.field_8037;
	}

	private static class_7225.class_7874 lookup() {
		class_310 client = class_310.method_1551();
		// Uses the loaded world's registries when a world exists, and otherwise the built-in set,
		// which is built once and kept.
		if (client.field_1687 != null) return client.field_1687.method_30349();
		if (builtin == null) builtin = class_7887.method_46817();
		return builtin;
	}

	@Override
	protected void method_25426() {
		// The content width leaves an 8 px margin on each side and is capped at 462, and x0
		// centres that area.
		this.w = Math.min(this.field_22789 - 16, 462);
		this.x0 = (this.field_22789 - w) / 2;
		method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), button -> method_25419())
				.method_46434(x0 + w - 90, field_22790 - 26, 90, 20).method_46431());
	}

	@Override
	public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
		graphics.method_25294(0, 0, field_22789, field_22790, 0xD00C1014);
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		super.method_25394(graphics, mouseX, mouseY, delta);
		// Cleared before any cell is drawn so that a tooltip only appears for a stack hovered
		// during this frame.
		hovered = class_1799.field_8037;
		class_2487 data = root.method_10562("Data");
		String name = root.method_10558("SaveName");
		graphics.method_51439(field_22793, class_2561.method_43469("screen.garnovel_legacyology.detail_title",
				String.format("%02d", slot), name), x0, 8, TEXT, false);
		int worldology = root.method_10562("Compat").method_10562("garnovel_worldology")
				.method_10562("player_progress").method_10550("level");
		// The extra level appears only when the stored progress level is above zero, and otherwise
		// only the vanilla XP level is shown.
		class_2561 level = worldology > 0
				? class_2561.method_43469("screen.garnovel_legacyology.levels", worldology, data.method_10550("XpLevel"))
				: class_2561.method_43469("screen.garnovel_legacyology.xp_only", data.method_10550("XpLevel"));
		class_2561 stats = class_2561.method_43469("screen.garnovel_legacyology.detail_stats",
				root.method_10558("OwnerName"), level, String.format("%.0f", data.method_10583("Health")),
				data.method_10550("FoodLevel"));
		// Trims the stats line to the content width so a long owner name cannot overflow.
		graphics.method_51439(field_22793, class_2561.method_43470(field_22793.method_27523(stats.getString(), w)),
				x0, 20, DIM, false);
		graphics.method_25294(x0, 31, x0 + w, 32, LINE);

		int top = 40;
		int grid = top + 12;
		// The box is as tall as the equipment column: four armour cells, a 6 px gap, then one more
		// cell.
		int boxBottom = grid + CELL * 4 + 6 + CELL;
		graphics.method_25294(x0, grid, x0 + MODEL_W - 8, boxBottom, SLOT);
		if (doll != null) {
			class_490.method_2486(graphics, x0, grid, x0 + MODEL_W - 8, boxBottom, 50, 0.0625F, mouseX, mouseY, doll);
		} else {
			// No doll available: draw the owner's skin model instead.
			drawSkin(graphics, root, x0 + 26, (grid + boxBottom) / 2, 44, mouseX, mouseY);
		}

		int ex = x0 + MODEL_W;
		label(graphics, "screen.garnovel_legacyology.detail_equipment", ex, top);
		int[] armour = {103, 102, 101, 100};
		// Draws the stored slots 103 down to 100 from top to bottom.
		for (int i = 0; i < 4; i++) cell(graphics, inventory.get(armour[i]), ex, grid + i * CELL, mouseX, mouseY, false);
		cell(graphics, inventory.get(150), ex, grid + CELL * 4 + 6, mouseX, mouseY, false);

		int gx = ex + CELL + 12;
		label(graphics, "screen.garnovel_legacyology.detail_inventory", gx, top);
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// The main inventory uses slots 9 to 35, three rows of nine.
				cell(graphics, inventory.get(9 + row * 9 + col), gx + col * CELL, grid + row * CELL, mouseX, mouseY, false);
			}
		}
		for (int col = 0; col < 9; col++) {
			// The hotbar, slots 0 to 8, sits below the three rows (3 * 18 = 54) plus a 4 px gap,
			// and the selected column is outlined.
			cell(graphics, inventory.get(col), gx + col * CELL, grid + 54 + 4, mouseX, mouseY, col == held);
		}

		int ay = grid + CELL * 4 + 16;
		label(graphics, "screen.garnovel_legacyology.detail_accessories", gx, ay);
		if (accessories.isEmpty()) {
			graphics.method_51439(field_22793, class_2561.method_43471("screen.garnovel_legacyology.detail_none"),
					gx, ay + 14, DIM, false);
		}
		for (int i = 0; i < accessories.size(); i++) {
			// Accessories wrap every nine cells: index 10 lands in row 1, column 1.
			cell(graphics, accessories.get(i), gx + (i % 9) * CELL, ay + 12 + (i / 9) * CELL, mouseX, mouseY, false);
		}

		int sx = gx + CELL * 9 + 16;
		// The belt and storage column is drawn only when nine cells fit inside the content width,
		// with 2 px of slack, and only when there is something to show.
		if (sx + CELL * 9 <= x0 + w + 2 && (!storage.isEmpty() || !belt.isEmpty())) {
			label(graphics, "screen.garnovel_legacyology.detail_belt", sx, top);
			for (int i = 0; i < belt.size(); i++) {
				cell(graphics, belt.get(i), sx + (i % 9) * CELL, grid + (i / 9) * CELL, mouseX, mouseY, false);
			}
			if (belt.isEmpty()) {
				graphics.method_51439(field_22793, class_2561.method_43471("screen.garnovel_legacyology.detail_none"),
						sx, grid + 2, DIM, false);
			}
			// Ceiling division with a floor of one row, so an empty belt still reserves space for
			// its placeholder text: 10 items give (10 + 8) / 9 = 2 rows.
			int beltRows = Math.max(1, (belt.size() + 8) / 9);
			int st = grid + beltRows * CELL + 6;
			label(graphics, "screen.garnovel_legacyology.detail_storage", sx, st);
			// Counts the whole rows that fit between the storage grid top and the area kept for
			// the Back button, with at least one row always counted.
			int visible = Math.max(1, (field_22790 - 34 - st - 12) / CELL);
			// The clamp is applied here because scrolling only limits the lower bound: with 10
			// rows and 4 visible, storageScroll ranges over 0 to 6, and when all rows fit it is
			// forced to 0.
			storageScroll = Math.max(0, Math.min(storageScroll, storageRows - visible));
			// At least one row of empty cells is drawn even when storage holds nothing.
			for (int row = 0; row < Math.min(visible, Math.max(1, storageRows)); row++) {
				for (int col = 0; col < 9; col++) {
					cell(graphics, storage.get((storageScroll + row) * 9 + col), sx + col * CELL,
							st + 12 + row * CELL, mouseX, mouseY, false);
				}
			}
			if (storageRows > visible) {
				class_2561 more = class_2561.method_43469("screen.garnovel_legacyology.detail_scroll",
						storageScroll + 1, storageRows);
				graphics.method_51439(field_22793, more, sx + CELL * 9 - field_22793.method_27525(more), st, DIM, false);
			}
		}

		// Drawn last so the tooltip sits above every cell.
		if (!hovered.method_7960()) tooltip(graphics, hovered, mouseX, mouseY);
	}

	private void label(class_332 graphics, String key, int x, int y) {
		graphics.method_51439(field_22793, class_2561.method_43471(key).method_27692(class_124.field_1080), x, y, DIM, false);
	}

	private void cell(class_332 graphics, class_1799 stack, int x, int y, int mouseX, int mouseY, boolean mark) {
		graphics.method_25294(x, y, x + CELL - 1, y + CELL - 1, SLOT);
		// The outline starts 1 px outside the cell on each side, which is why it is 19 px wide
		// when a cell is 18 px.
		if (mark) graphics.method_49601(x - 1, y - 1, 19, 19, HELD);
		// The hit area covers the same 17 px square as the fill, so neighbouring cells never both
		// count as hovered.
		boolean over = mouseX >= x && mouseX < x + CELL - 1 && mouseY >= y && mouseY < y + CELL - 1;
		if (over) graphics.method_25294(x, y, x + CELL - 1, y + CELL - 1, 0x40FFFFFF);
		if (stack == null || stack.method_7960()) return;
		// Rendering errors from an odd stack are swallowed, so one bad item does not abort the
		// whole frame, and the slot then shows empty.
		try {
			graphics.method_51427(stack, x + 1, y + 1);
			graphics.method_51431(field_22793, stack, x + 1, y + 1);
		} catch (RuntimeException ignored) {
		}
		if (over) hovered = stack;
	}

	private void tooltip(class_332 graphics, class_1799 stack, int mouseX, int mouseY) {
		List<class_2561> lines;
		try {
			lines = method_25408(field_22787, stack);
		} catch (RuntimeException exception) {
			// If building the full tooltip throws, only the stack name is shown.
			lines = List.of(stack.method_7964());
		}
		graphics.method_51437(field_22793, lines, stack.method_32347(), mouseX, mouseY);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
		// Each wheel notch moves the storage by one row and is only clamped at zero here, and
		// render applies the upper limit. Returning true consumes the event.
		storageScroll = Math.max(0, storageScroll - (int) Math.signum(vertical));
		return true;
	}

	@Override
	public void method_25419() {
		// Closing returns to the screen that opened this one instead of closing the GUI.
		if (field_22787 != null) field_22787.method_1507(parent);
	}

	@Override
	public boolean method_25421() {
		// Returning false keeps the game from pausing while this screen is open.
		return false;
	}
}
