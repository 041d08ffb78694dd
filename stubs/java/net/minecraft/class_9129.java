// Stand-in for Minecraft's RegistryByteBuf (class_9129): a growable byte buffer with var-ints and strings.
package net.minecraft;

import java.nio.charset.*;
import java.util.*;

/**
 * This stub carries no registry access, unlike Minecraft's buffer of the same name.
 */
public class class_9129 {
    private byte[] bytes;
    private int writeIndex;
    private int readIndex;

    public class_9129() {
        bytes = new byte[64];
    }

    public class_9129(byte[] data) {
        bytes = data;
        writeIndex = data.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, writeIndex);
    }

    public class_9129 writeByte(int value) {
        if (writeIndex == bytes.length) bytes = Arrays.copyOf(bytes, Math.max(64, bytes.length * 2));
        bytes[writeIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        need(1);
        return bytes[readIndex++];
    }

    private void need(int count) {
        if (count < 0 || count > writeIndex - readIndex) {
            throw new IndexOutOfBoundsException("Need " + count + " bytes, " + (writeIndex - readIndex) + " readable");
        }
    }

    public class_9129 writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public class_9129 method_53002(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >>> shift);
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | readByte() & 0xFF;
        return value;
    }

    public class_9129 method_52974(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift));
        return this;
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = value << 8 | readByte() & 0xFF;
        return value;
    }

    /** LEB128 var-int: 7 bits per byte, high bit set while more bytes follow. */
    public class_9129 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public class_9129 method_10813(byte[] data) {
        method_10804(data.length);
        for (byte b : data) writeByte(b);
        return this;
    }

    public byte[] method_10795() {
        int length = method_10816();
        need(length);
        byte[] data = Arrays.copyOfRange(bytes, readIndex, readIndex + length);
        readIndex += length;
        return data;
    }

    /**
     * There is no length limit here, whereas Minecraft's buffer rejects strings longer than 32767
     * characters on both write and read.
     */
    public class_9129 method_10814(String value) {
        return method_10813(value.getBytes(StandardCharsets.UTF_8));
    }

    public String method_19772() {
        return new String(method_10795(), StandardCharsets.UTF_8);
    }
}
