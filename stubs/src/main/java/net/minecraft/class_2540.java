// Stand-in for Minecraft's PacketByteBuf (host): a growable byte buffer with the reads and writes payload codecs use.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer write(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        ByteBuffer buf = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return buf;
    }

    private ByteBuffer read(int n) {
        if (readerIndex + n > writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        ByteBuffer buf = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return buf;
    }

    public int readableBytes() { return writerIndex - readerIndex; }

    public class_2540 method_53002(int value) { write(4).putInt(value); return this; }
    public class_2540 method_52974(long value) { write(8).putLong(value); return this; }
    public class_2540 method_52964(boolean value) { write(1).put((byte) (value ? 1 : 0)); return this; }

    /**
     * Minecraft writes the string length as a VarInt and rejects strings over a maximum length,
     * while here it is always a fixed four-byte int and no limit is checked.
     */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_53002(bytes.length);
        write(bytes.length).put(bytes);
        return this;
    }

    public int readInt() { return read(4).getInt(); }
    public long readLong() { return read(8).getLong(); }
    public boolean readBoolean() { return read(1).get() != 0; }

    public String method_19772() {
        byte[] bytes = new byte[readInt()];
        read(bytes.length).get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
