package app.core;

import java.nio.ByteBuffer;

/**
 * Reads bit fields, highest bit first, from the buffer's current position; whole bytes are taken
 * from the buffer as the bits are read.
 */
public class BitReader {
    public final ByteBuffer buffer;
    public int current;
    public int bitsLeft;

    public BitReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            if (bitsLeft == 0) {
                current = buffer.get() & 0xFF;
                bitsLeft = 8;
            }
            bitsLeft--;
            value = (value << 1) | ((current >> bitsLeft) & 1);
        }
        return value;
    }
}
