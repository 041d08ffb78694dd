// Stand-in for Minecraft's SkullBlockEntity (class_2631): profile lookup, which finds nothing without the sign-in service.
package net.minecraft;

import com.mojang.authlib.*;
import java.util.*;
import java.util.concurrent.*;

public final class class_2631 {
    public static CompletableFuture<Optional<GameProfile>> method_59539(UUID id) {
        return CompletableFuture.completedFuture(Optional.empty());
    }
}
