/*
 * Writes unsigned integers and 16.16 fixed-point values with the most significant byte first. The
 * 16- and 24-bit writers are built from the 8-bit one, so high bits above the width are silently
 * dropped.
 */
package app.core;

import java.nio.ByteBuffer;

/**
 * Writes big-endian unsigned fields of MP4 boxes.
 */
public final class IsoTypeWriter {

    public static void writeUInt8(ByteBuffer bb, int value) {
        bb.put((byte) (value & 0xFF));
    }

    public static void writeUInt16(ByteBuffer bb, int value) {
        // 0x1234 is written as 0x12, then 0x34.
        writeUInt8(bb, value >> 8);
        writeUInt8(bb, value);
    }

    public static void writeUInt24(ByteBuffer bb, int value) {
        writeUInt16(bb, value >> 8);
        writeUInt8(bb, value);
    }

    public static void writeUInt32(ByteBuffer bb, long value) {
        // Bits above 32 are masked off; the byte order is the buffer's own, big-endian unless
        // changed.
        bb.putInt((int) (value & 0xFFFFFFFFL));
    }

    /** 16.16 fixed point: 72.0 is written as 0x00480000. */
    public static void writeFixedPoint1616(ByteBuffer bb, double value) {
        // The cast truncates toward zero, so 1.5 gives 0x00018000.
        bb.putInt((int) (value * 65536));
    }
}
