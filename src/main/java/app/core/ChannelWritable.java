package app.core;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * Something that writes its bytes to a channel.
 */
public interface ChannelWritable {
    void write(WritableByteChannel channel) throws IOException;
}
