// Stand-in for Minecraft's NBT compound (class_2487): typed keys with the game's defaults.
package net.minecraft;

import java.util.*;

public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order; Minecraft's compound uses a plain hash map, so its key order is not
     * fixed.
     */
    final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public void method_10567(String key, byte value) {
        entries.put(key, new NbtNumber((byte) 1, value));
    }

    public void method_10569(String key, int value) {
        entries.put(key, new NbtNumber((byte) 3, value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new NbtNumber((byte) 4, value));
    }

    public void method_10548(String key, float value) {
        entries.put(key, new NbtNumber((byte) 5, value));
    }

    public void method_10556(String key, boolean value) {
        method_10567(key, (byte) (value ? 1 : 0));
    }

    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        entries.put(key, new NbtArray((byte) 11, new long[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.method_10714() : "";
    }

    private Number number(String key) {
        return entries.get(key) instanceof NbtNumber number ? number.value() : 0;
    }

    public byte method_10571(String key) {
        return number(key).byteValue();
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public boolean method_10577(String key) {
        return method_10571(key) != 0;
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof NbtArray array && array.type == 11 && array.values.length == 4;
    }

    public UUID method_25926(String key) {
        if (!method_25928(key)) throw new IllegalArgumentException("No UUID under " + key);
        long[] v = ((NbtArray) entries.get(key)).values;
        return new UUID(v[0] << 32 | v[1] & 0xFFFFFFFFL, v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == elementType)) return list;
        return new class_2499();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** Whether key holds a tag of that type; 99 matches any number type. */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) return false;
        byte actual = element.method_10711();
        return actual == type || type == 99 && actual >= 1 && actual <= 6;
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public boolean method_33133() {
        return entries.isEmpty();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, element) -> copy.entries.put(key, element.method_10707()));
        return copy;
    }

    @Override
    public class_2487 method_10707() {
        return method_10553();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && other.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Prints Java's {key=value} map form, not the SNBT text that Minecraft's compound gives.
        return entries.toString();
    }
}
