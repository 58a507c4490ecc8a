/*
 * Closeable file-channel abstraction: read and set the current position, map a byte range to a
 * ByteBuffer, and transfer a range into a WritableByteChannel, each of which can throw
 * IOException.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public interface SeekableFileChannel extends Closeable {

    long position() throws IOException;

    void position(long offset) throws IOException;

    ByteBuffer map(long offset, long size) throws IOException;

    long transferTo(long offset, long count, WritableByteChannel writableByteChannel) throws IOException;

    @Override
    void close() throws IOException;

}
