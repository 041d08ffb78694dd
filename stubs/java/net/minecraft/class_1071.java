// Stand-in for Minecraft's PlayerSkinProvider (class_1071): answers with the profile's default skin.
package net.minecraft;

import com.mojang.authlib.*;
import java.util.concurrent.*;

public class class_1071 {
    public CompletableFuture<class_8685> method_52863(GameProfile profile) {
        return CompletableFuture.completedFuture(class_1068.method_4648(profile.getId()));
    }
}
