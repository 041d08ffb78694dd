// Stand-in for Minecraft's DefaultSkinHelper (class_1068): picks a default skin from a UUID's hash.
package net.minecraft;

import java.util.*;

public final class class_1068 {
    public static class_8685 method_4648(UUID id) {
        boolean slim = (id.hashCode() & 1) == 1;
        class_2960 texture = class_2960.method_60655("minecraft", "textures/entity/player/" + (slim ? "slim/alex" : "wide/steve") + ".png");
        return new class_8685(texture, slim ? class_8685.class_7920.field_41122 : class_8685.class_7920.field_41123);
    }
}
