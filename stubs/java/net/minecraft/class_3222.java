// Stand-in for Minecraft's server player (class_3222): its server, game mode, advancements and raw player NBT.
package net.minecraft;

import java.util.*;

import com.mojang.authlib.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.server.*;

public class class_3222 extends class_1657 implements net.levelz.access.LevelManagerAccess {
    /** Keys this stand-in reads; every other key (other mods' data) is kept as it came. */
    private static final Set<String> OWN_KEYS = Set.of("UUID", "Inventory", "SelectedItemSlot", "EnderItems", "XpLevel", "XpP",
            "XpTotal", "Score", "Health", "Air", "foodLevel", "foodSaturationLevel", "foodExhaustionLevel", "playerGameType");
    public final MinecraftServer field_13995;
    public final class_3225 field_13974 = new class_3225();
    public final class_1703 field_7498 = new class_1703();
    public class_1703 field_7512 = field_7498;
    private final class_2985 advancements = new class_2985(this);
    private class_2487 otherData = new class_2487();

    public class_3222(MinecraftServer server, GameProfile profile) {
        super(profile);
        field_13995 = server;
    }

    public MinecraftServer method_5682() {
        return field_13995;
    }

    public class_3218 method_51469() {
        return field_13995.world;
    }

    public class_2985 method_14236() {
        return advancements;
    }

    public class_7225.class_7874 method_56673() {
        return field_13995.registries;
    }

    public void method_7355() {
    }

    /** Chat goes to the connected client as a packet through the text codec. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        // Only the player recorded as connected gets the message and all others get nothing,
        // unlike Minecraft, which sends each player a chat packet over its own connection.
        if (ServerPlayNetworking.connected == this) {
            class_9129 buf = new class_9129();
            class_8824.field_48540.encode(buf, message);
            class_310.method_1551().addChat(class_8824.field_48540.decode(new class_9129(buf.toByteArray())));
        }
    }

    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_25927("UUID", method_5667());
        nbt.method_10566("Inventory", method_31548().method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", method_31548().field_7545);
        nbt.method_10566("EnderItems", method_7274().method_7660(method_56673()));
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10548("XpP", field_7510);
        nbt.method_10569("XpTotal", field_7495);
        nbt.method_10569("Score", method_7272());
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("Air", method_5669());
        nbt.method_10569("foodLevel", method_7344().method_7586());
        nbt.method_10548("foodSaturationLevel", method_7344().method_7589());
        nbt.method_10548("foodExhaustionLevel", method_7344().method_35219());
        nbt.method_10569("playerGameType", field_13974.method_14257().ordinal());
        // Minecraft's player writes many more fields of its own; here only the keys above are
        // written, plus copies of every key that the last method_5651 call did not read.
        for (String key : otherData.method_10541()) nbt.method_10566(key, otherData.method_10580(key).method_10707());
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        method_31548().method_5448();
        method_31548().method_7397(nbt.method_10554("Inventory", 10));
        method_31548().field_7545 = nbt.method_10550("SelectedItemSlot");
        method_7274().method_7659(nbt.method_10554("EnderItems", 10), method_56673());
        field_7520 = nbt.method_10550("XpLevel");
        field_7510 = nbt.method_10583("XpP");
        field_7495 = nbt.method_10550("XpTotal");
        method_7320(nbt.method_10550("Score"));
        method_6033(nbt.method_10545("Health") ? nbt.method_10583("Health") : 20.0F);
        method_5855(nbt.method_10545("Air") ? nbt.method_10550("Air") : 300);
        method_7344().method_7580(nbt.method_10545("foodLevel") ? nbt.method_10550("foodLevel") : 20);
        method_7344().method_7581(nbt.method_10583("foodSaturationLevel"));
        method_7344().method_35218(nbt.method_10583("foodExhaustionLevel"));
        field_13974.setGameMode(class_1934.values()[Math.floorMod(nbt.method_10550("playerGameType"), 4)]);
        otherData = new class_2487();
        for (String key : nbt.method_10541()) if (!OWN_KEYS.contains(key)) otherData.method_10566(key, nbt.method_10580(key).method_10707());
    }
}
