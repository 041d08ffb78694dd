// Stand-in for Minecraft's advancement entry (class_8779): an id and its criteria names.
package net.minecraft;

import java.util.List;

import net.minecraft.util.Identifier;

public record class_8779(Identifier id, List<String> criteria) {
}
