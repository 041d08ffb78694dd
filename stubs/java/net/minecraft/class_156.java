// Stand-in for Minecraft's Util (class_156): only the nil UUID.
package net.minecraft;

import java.util.*;

public final class class_156 {
    public static final UUID field_25140 = new UUID(0L, 0L);
}
