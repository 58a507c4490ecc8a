package app.core;

import java.nio.ByteBuffer;

/**
 * The field writers of the AVC decoder configuration record; same big-endian forms as
 * IsoTypeWriter.
 */
public final class BoxWriter {

    public static void writeUInt8(ByteBuffer bb, int value) {
        IsoTypeWriter.writeUInt8(bb, value);
    }

    public static void writeUInt16(ByteBuffer bb, int value) {
        IsoTypeWriter.writeUInt16(bb, value);
    }
}
