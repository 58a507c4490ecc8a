/*
 * Static helpers that read fixed-size big-endian values from a ByteBuffer, each moving the buffer
 * position past the bytes it consumes. Multi-byte values are rebuilt byte by byte and masked so
 * the sign of Java's signed byte type does not leak into the result. The fixed-point readers
 * divide the assembled signed int by a power of two.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class BinaryReader {

    /**
     * Reads a signed 16.16 fixed-point value: the bytes 00 01 80 00 assemble to 98304, and 98304 /
     * 65536 = 1.5.
     */
    public static double readFixed(ByteBuffer data) {
        int res = 0;
        byte[] buff = new byte[4];
        data.get(buff);
        res |= (buff[0] << 24) & 0xFF000000;
        res |= (buff[1] << 16) & 0x00FF0000;
        res |= (buff[2] << 8) & 0x0000FF00;
        res |= buff[3] & 0x000000FF;

        double vv = res / 65536.0;
        return vv;
    }

    public static String readString(ByteBuffer data, int len) {
        byte[] dst = new byte[len];
        data.get(dst);
        String s = StringBytes.decode(dst);
        return s;
    }

    /**
     * Uses the same four-byte assembly as readFixed but keeps 30 fraction bits, so 0x40000000
     * reads as 1.0 and a set top bit still gives a negative result.
     */
    public static double readFixed2Dot30(ByteBuffer data) {
        int res = 0;
        byte[] buff = new byte[4];
        data.get(buff);
        res |= (buff[0] << 24) & 0xFF000000;
        res |= (buff[1] << 16) & 0x00FF0000;
        res |= (buff[2] << 8) & 0x0000FF00;
        res |= buff[3] & 0x000000FF;

        double vv = res / 1073741824.0;// 2^^30
        return vv;

    }

    /**
     * Splits a 16-bit value into three 5-bit fields, highest first, and adds 0x60 to each: 0x15C7
     * splits into 5, 14 and 7, giving "eng".
     */
    public static String readPackedLanguage(ByteBuffer data) {
        int i = readUInt16(data);
        StringBuilder b = new StringBuilder();
        for (int c = 0; c < 3; c++) {
            int s = 2 - c;
            char x = (char) ((i >> (s * 5)) & 0x1F);
            b.append((char) (x + 0x60));
        }

        return b.toString();

    }

    public static float readFixed88(ByteBuffer data) {
        int val = 0;
        byte[] buff = new byte[2];
        data.get(buff);
        val |= (buff[0] << 8) & 0xFF00;
        val |= buff[1] & 0x00FF;

        // The cast to short restores the sign, so the bytes FF 80 become -128 and then -0.5.
        return (short) val / 256.0f;
    }

    public static long readUInt32(ByteBuffer data) {
        long i = data.getInt();
        if (i < 0) {
            // Adding 2 * MAX_VALUE + 2, which equals 2^32, maps a negative int back to its
            // unsigned value, so -1 becomes 4294967295. Unlike the manual readers, getInt follows
            // the buffer's configured byte order.
            return i + 2L * Integer.MAX_VALUE + 2;
        } else {
            return i;
        }
    }

    public static long readUInt64(ByteBuffer data) {
        long res = 0;
        long u1 = readUInt32(data);
        res += u1 << 32;
        // A high word of 2^31 or more pushes the shifted value past the signed long range, so it
        // raises an exception before the low word is read.
        if (res < 0) {
            throw new RuntimeException(
                    "I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        res += readUInt32(data);
        return res;

    }

    public static int readUInt24(ByteBuffer data) {
        int res = 0;
        res = readUInt16(data) << 8;
        res += toUnsignedInt(data.get());
        return res;
    }

    public static int readUInt16(ByteBuffer data) {
        int res = 0;
        res = toUnsignedInt(data.get()) << 8;
        res += toUnsignedInt(data.get());
        return res;
    }

    public static int readUInt8(ByteBuffer data) {
        return toUnsignedInt(data.get());
    }

    public static String readFourCC(ByteBuffer data) {
        byte[] buff = new byte[4];
        data.get(buff);
        try {
            return new String(buff, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // won't happen.
            throw new RuntimeException(e);
        }
    }

    public static int toUnsignedInt(byte b) {
        int i = (int) b;
        if (i < 0) {
            return i + 256;
        } else {
            return i;
        }
    }
}
