// Stand-in for Minecraft's item (class_1792): just its registry id.
package net.minecraft;

public record class_1792(class_2960 id) {
    /** The id's path in title case, e.g. diamond_sword gives "Diamond Sword". */
    public String name() {
        StringBuilder out = new StringBuilder();
        for (String word : id.method_12832().split("_")) {
            out.append(out.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
