package app.core;

import java.nio.ByteBuffer;

/**
 * Writes bit fields, highest bit first, into the buffer; each byte is put once its eight bits are
 * filled, so the fields written must add up to whole bytes.
 */
public class BitWriter {
    public final ByteBuffer buffer;
    public int current;
    public int bitsUsed;

    public BitWriter(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /** The low count bits of value. */
    public void writeBits(int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            current = (current << 1) | ((value >> i) & 1);
            bitsUsed++;
            if (bitsUsed == 8) {
                buffer.put((byte) current);
                current = 0;
                bitsUsed = 0;
            }
        }
    }
}
