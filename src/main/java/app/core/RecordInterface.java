package app.core;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * One MP4 box: its four-letter type, its whole size in bytes (header included) and how it writes
 * itself.
 */
public interface RecordInterface extends ChannelWritable {
    String getType();

    long getSize();

    @Override
    void write(WritableByteChannel channel) throws IOException;
}
