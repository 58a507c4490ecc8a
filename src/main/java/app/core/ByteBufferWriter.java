package app.core;

import java.nio.ByteBuffer;

/**
 * The field writers of the visual sample entry; same big-endian forms as IsoTypeWriter.
 */
public final class ByteBufferWriter {

    public static void writeUInt8(ByteBuffer bb, int value) {
        IsoTypeWriter.writeUInt8(bb, value);
    }

    public static void writeUInt16(ByteBuffer bb, int value) {
        IsoTypeWriter.writeUInt16(bb, value);
    }

    public static void writeUInt32(ByteBuffer bb, long value) {
        IsoTypeWriter.writeUInt32(bb, value);
    }

    public static void writeFixedPoint1616(ByteBuffer bb, double value) {
        IsoTypeWriter.writeFixedPoint1616(bb, value);
    }
}
