// Stand-in for Minecraft's registries (class_7923): a short list of vanilla items, held as data.
package net.minecraft;

public final class class_7923 {
    private static final String ITEMS = "air stone cobblestone dirt oak_log oak_planks stick torch crafting_table coal iron_ingot"
            + " gold_ingot diamond emerald apple bread cooked_beef golden_apple arrow bow shield wooden_pickaxe stone_pickaxe"
            + " iron_pickaxe diamond_pickaxe iron_sword diamond_sword iron_helmet iron_chestplate iron_leggings iron_boots"
            + " diamond_helmet diamond_chestplate diamond_leggings diamond_boots elytra totem_of_undying ender_pearl"
            + " experience_bottle";
    /**
     * Only the listed ids are registered, so any other vanilla item id is missing here.
     */
    public static final class_7922<class_1792> field_41178 = new class_7922<>();

    static {
        for (String path : ITEMS.split(" ")) {
            class_2960 id = class_2960.method_60655("minecraft", path);
            field_41178.add(id, new class_1792(id));
        }
    }
}
