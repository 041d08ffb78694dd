// Stand-in for Minecraft's SkullBlockEntity (class_2631): profile lookup, which finds nothing without the sign-in service.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public final class class_2631 {
    public static CompletableFuture<Optional<GameProfile>> method_59539(UUID id) {
        return CompletableFuture.completedFuture(Optional.empty());
    }
}
