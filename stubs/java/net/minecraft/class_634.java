// Stand-in for Minecraft's client play network handler (class_634): the player list of the connected world.
package net.minecraft;

import java.util.*;

import com.mojang.authlib.*;

public class class_634 {
    private final GameProfile self;

    public class_634(GameProfile self) {
        this.self = self;
    }

    public class_640 method_2871(UUID id) {
        return self.getId().equals(id) ? new class_640(self) : null;
    }
}
