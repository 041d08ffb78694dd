// Stand-in for Minecraft's client player (class_746): its chat goes to the client's chat.
package net.minecraft;

import com.mojang.authlib.*;

public class class_746 extends class_1657 {
    public class_746(GameProfile profile) {
        super(profile);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().addChat(message);
    }
}
