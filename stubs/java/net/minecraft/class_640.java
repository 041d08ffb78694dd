// Stand-in for Minecraft's PlayerListEntry (class_640): an online player's profile and its default skin.
package net.minecraft;

import com.mojang.authlib.*;

public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public class_8685 method_52810() {
        return class_1068.method_4648(profile.getId());
    }
}
