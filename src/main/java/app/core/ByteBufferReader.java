package app.core;

import java.nio.ByteBuffer;

/**
 * Reads big-endian unsigned fields of MP4 boxes.
 */
public final class ByteBufferReader {

    public static int readUInt8(ByteBuffer bb) {
        return bb.get() & 0xFF;
    }

    public static int readUInt16(ByteBuffer bb) {
        return (readUInt8(bb) << 8) | readUInt8(bb);
    }
}
