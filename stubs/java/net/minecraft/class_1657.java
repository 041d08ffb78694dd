// Stand-in for Minecraft's player entity (class_1657): profile, inventory, ender chest, experience, hunger, score.
package net.minecraft;

import com.mojang.authlib.*;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1730 enderChest = new class_1730();
    private final class_1702 hunger = new class_1702();
    private int score;
    public int field_7520;
    public int field_7495;
    public float field_7510;

    /**
     * Only a profile is needed here, while Minecraft's player constructor also takes the world, a
     * block position and a yaw.
     */
    public class_1657(GameProfile profile) {
        super(profile.getId());
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_2561 method_5476() {
        return class_2561.method_43470(profile.getName());
    }

    /** Chat for this player; a player nobody watches hears nothing. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1730 method_7274() {
        return enderChest;
    }

    public class_1702 method_7344() {
        return hunger;
    }

    public int method_7272() {
        return score;
    }

    public void method_7320(int value) {
        score = value;
    }
}
