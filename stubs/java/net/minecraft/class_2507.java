// Stand-in for Minecraft's NbtIo (class_2507): GZIP'd big-endian binary NBT with a compound root.
package net.minecraft;

import java.io.*;
import java.util.*;
import java.util.zip.*;

public final class class_2507 {
    private class_2507() {
    }

    public static void method_10634(class_2487 nbt, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            data.writeByte(10);
            data.writeUTF("");
            write(data, nbt);
        }
    }

    /**
     * The tracker is ignored, so any size or nesting depth is read, unlike Minecraft's reader,
     * which charges the bytes it reads against the tracker and fails once its limit is passed.
     */
    public static class_2487 method_10629(InputStream in, class_2505 tracker) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            if (data.readByte() != 10) throw new IOException("Root tag must be a compound");
            data.readUTF();
            return (class_2487) read(data, (byte) 10);
        }
    }

    private static void write(DataOutput out, class_2520 tag) throws IOException {
        if (tag instanceof class_2487 compound) {
            for (Map.Entry<String, class_2520> entry : compound.entries.entrySet()) {
                out.writeByte(entry.getValue().method_10711());
                out.writeUTF(entry.getKey());
                write(out, entry.getValue());
            }
            out.writeByte(0);
        } else if (tag instanceof class_2499 list) {
            out.writeByte(list.method_10601());
            out.writeInt(list.size());
            for (class_2520 element : list) write(out, element);
        } else if (tag instanceof class_2519 string) {
            out.writeUTF(string.method_10714());
        } else if (tag instanceof NbtArray array) {
            out.writeInt(array.values.length);
            for (long value : array.values) {
                switch (array.type) {
                    case 7 -> out.writeByte((int) value);
                    case 11 -> out.writeInt((int) value);
                    default -> out.writeLong(value);
                }
            }
        } else {
            Number value = ((NbtNumber) tag).value();
            switch (tag.method_10711()) {
                case 1 -> out.writeByte(value.byteValue());
                case 2 -> out.writeShort(value.shortValue());
                case 3 -> out.writeInt(value.intValue());
                case 4 -> out.writeLong(value.longValue());
                case 5 -> out.writeFloat(value.floatValue());
                default -> out.writeDouble(value.doubleValue());
            }
        }
    }

    private static class_2520 read(DataInput in, byte type) throws IOException {
        return switch (type) {
            case 1 -> new NbtNumber(type, in.readByte());
            case 2 -> new NbtNumber(type, in.readShort());
            case 3 -> new NbtNumber(type, in.readInt());
            case 4 -> new NbtNumber(type, in.readLong());
            case 5 -> new NbtNumber(type, in.readFloat());
            case 6 -> new NbtNumber(type, in.readDouble());
            case 8 -> class_2519.method_23256(in.readUTF());
            case 9 -> {
                byte elementType = in.readByte();
                int length = length(in);
                class_2499 list = new class_2499();
                for (int i = 0; i < length; i++) list.add(read(in, elementType));
                yield list;
            }
            case 10 -> {
                class_2487 compound = new class_2487();
                for (byte entryType = in.readByte(); entryType != 0; entryType = in.readByte()) {
                    String key = in.readUTF();
                    compound.entries.put(key, read(in, entryType));
                }
                yield compound;
            }
            case 7, 11, 12 -> {
                long[] values = new long[length(in)];
                for (int i = 0; i < values.length; i++) values[i] = type == 7 ? in.readByte() : type == 11 ? in.readInt() : in.readLong();
                yield new NbtArray(type, values);
            }
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }

    private static int length(DataInput in) throws IOException {
        int length = in.readInt();
        if (length < 0) throw new IOException("Negative NBT length " + length);
        return length;
    }
}
