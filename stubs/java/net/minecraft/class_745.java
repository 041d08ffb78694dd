// Stand-in for Minecraft's other client player (class_745): a player shown in a world, with its skin.
package net.minecraft;

import com.mojang.authlib.*;

public class class_745 extends class_1657 {
    public class_745(class_638 world, GameProfile profile) {
        super(profile);
    }

    public class_8685 method_52814() {
        return class_1068.method_4648(method_5667());
    }
}
