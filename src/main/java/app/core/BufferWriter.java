package app.core;

import java.nio.ByteBuffer;

/**
 * The field writers of the audio sample entry: an int field is 16 bits, a long field 32 bits,
 * both big-endian.
 */
public final class BufferWriter {

    public static void write(ByteBuffer bb, int value) {
        IsoTypeWriter.writeUInt16(bb, value);
    }

    public static void write(ByteBuffer bb, long value) {
        IsoTypeWriter.writeUInt32(bb, value);
    }
}
