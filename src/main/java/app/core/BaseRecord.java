package app.core;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the MP4 boxes: the four-letter type, the data reference index of sample entries, the
 * child boxes, and the header (32-bit size and type, or the 64-bit form: size 1, type, then the
 * real size). Subclasses give their whole size and write their fields after the header.
 */
public abstract class BaseRecord {
    public final String type;
    /** Forces the 16-byte header even when the size fits in 32 bits. */
    public boolean largeBox;
    public boolean largeSize;
    public int dataReferenceIndex = 1;
    public final List<RecordInterface> boxes = new ArrayList<>();

    public BaseRecord(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public abstract long getSize();

    public abstract void write(WritableByteChannel channel) throws IOException;

    public List<RecordInterface> getBoxes() {
        return boxes;
    }

    /** The bytes of the child boxes. */
    public long getContentSize() {
        long size = 0;
        for (RecordInterface box : boxes) {
            size += box.getSize();
        }
        return size;
    }

    public long getContainerSize() {
        return getContentSize();
    }

    public ByteBuffer getHeader() {
        long size = getSize();
        boolean large = largeBox || largeSize || size >= (1L << 32);
        ByteBuffer header = ByteBuffer.allocate(large ? 16 : 8);
        if (large) {
            IsoTypeWriter.writeUInt32(header, 1);
        } else {
            IsoTypeWriter.writeUInt32(header, size);
        }
        header.put(StringBytes.toBytes(type), 0, 4);
        if (large) {
            header.putLong(size);
        }
        return (ByteBuffer) ((Buffer) header).rewind();
    }

    public void writeChildren(WritableByteChannel channel) throws IOException {
        for (RecordInterface box : boxes) {
            box.write(channel);
        }
    }

    public void writeContainer(WritableByteChannel channel) throws IOException {
        writeChildren(channel);
    }
}
