// Stand-in for Minecraft's command source (class_2168): the player who typed the command.
package net.minecraft;

import com.mojang.brigadier.exceptions.*;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    public class_1309 method_9228() {
        return player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
