// Stand-in for Minecraft's advancement entry (class_8779): an id and its criteria names.
package net.minecraft;

import java.util.*;

import net.minecraft.util.*;

public record class_8779(Identifier id, List<String> criteria) {
}
