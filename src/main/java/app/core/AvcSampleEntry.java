/*
 * Builds and writes a visual sample entry box, avc1 by default. It has a fixed 78-byte body:
 * reserved fields, width and height, resolutions, frame count, a length-prefixed compressor name
 * and depth. Child boxes follow through BoxContainer. getSize counts the body, the container size
 * and an 8- or 16-byte header, and write emits the header, body and children in that same layout,
 * so the two must change together.
 */
package app.core;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * Visual Sample Entry（默认类型 avc1）
 */
public final class AvcSampleEntry extends Box implements BoxContainer{
    public AvcSampleEntry() {
        super("avc1");
    }

    public AvcSampleEntry(String type) {
        super(type);
    }

    @Override
    public long getSize() {
        // The 14 terms sum to 78, the same number of bytes write puts into its body buffer; the 32
        // covers the name length byte plus 31 name bytes.
        long size = 6 + 2 + 2 + 2 + 12 + 2 + 2 + 4 + 4 + 4 + 2 + 32 + 2 + 2;
        size += getContainerSize();
        // The header grows from 8 to 16 bytes when largeBox is set or when body plus an 8-byte
        // header would reach 2^32, which a 32-bit size can't hold.
        return size
                + ((largeBox || (size + 8L) >= 1L << 32) ? 16 : 8);
    }

    /**
     * 水平分辨率
     */
    public double horizontalResolution = 72;

    /**
     * 垂直分辨率
     */
    public double verticalResolution = 72;
    /**
     * 帧数 1
     */
    public int frameCount = 1;
    /**
     * 压缩器名称
     */
    public String compressorName = "";// size: 1 + 31
    /**
     * 颜色深度 0x0018
     */
    public int depth = 24;

    /**
     * pre_defined
     */
    public long[] preDefined = new long[3];

    /**
     * 最大宽度
     */
    public int width;

    /**
     * 最大高度
     */
    public int height;


    @Override
    public void write(WritableByteChannel byteChannel) throws IOException {
        byteChannel.write(getHeader());

        // A freshly allocated buffer is zero-filled, so starting at position 6 leaves the six
        // leading reserved bytes as zeros.
        ByteBuffer byteBuffer = ByteBuffer.allocate(78);
        ((Buffer) byteBuffer).position(6);
        ByteBufferWriter.writeUInt16(byteBuffer, dataReferenceIndex);
        // pre_defined
        ByteBufferWriter.writeUInt16(byteBuffer, 0); // pre_defined
        ByteBufferWriter.writeUInt16(byteBuffer, 0);  // reserved
        // These fill the 12-byte run; write reads indices 0 to 2, so preDefined needs at least
        // three entries.
        ByteBufferWriter.writeUInt32(byteBuffer, preDefined[0]);
        ByteBufferWriter.writeUInt32(byteBuffer, preDefined[1]);
        ByteBufferWriter.writeUInt32(byteBuffer, preDefined[2]);
        // pre_defined end

        ByteBufferWriter.writeUInt16(byteBuffer, getWidth());
        ByteBufferWriter.writeUInt16(byteBuffer, getHeight());
        ByteBufferWriter.writeFixedPoint1616(byteBuffer, getHorizontalResolution());
        ByteBufferWriter.writeFixedPoint1616(byteBuffer, getVerticalResolution());
        ByteBufferWriter.writeUInt32(byteBuffer, 0L);  // reserved
        ByteBufferWriter.writeUInt16(byteBuffer, getFrameCount());

        // string compressorname;
        ByteBufferWriter.writeUInt8(byteBuffer, StringBytes.byteLength(getCompressorName()));
        byteBuffer.put(StringBytes.toBytes(getCompressorName()));

        // Pads the name out to 31 bytes after its length byte; a 5-byte name gets 26 zero bytes,
        // which keeps depth at its fixed offset.
        for (int i = StringBytes.byteLength(getCompressorName()); i < 31; i++) {
            byteBuffer.put((byte)0);
        }

        ByteBufferWriter.writeUInt16(byteBuffer, getDepth());
        ByteBufferWriter.writeUInt16(byteBuffer, 0xffff);  // reserved = 0xffff;

        // Rewinding puts the position back at 0, so the channel receives all 78 bytes instead of
        // none from the filled end.
        byteChannel.write((ByteBuffer) ((Buffer) byteBuffer).rewind());
        // Children come after the body, matching getContainerSize in getSize.
        writeContainer(byteChannel);
    }


    public double getHorizontalResolution() {
        return horizontalResolution;
    }

    /**
     * 设置水平分辨率
     */
    public void setHorizontalResolution(double horizontalResolution) {
        this.horizontalResolution = horizontalResolution;
    }

    public double getVerticalResolution() {
        return verticalResolution;
    }

    /**
     * 设置垂直分辨率
     */
    public void setVerticalResolution(double verticalResolution) {
        this.verticalResolution = verticalResolution;
    }

    /**
     * 获取帧数
     *
     * @return 帧数
     */
    public int getFrameCount() {
        return frameCount;
    }

    /**
     * 设置帧数
     */
    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }



    /**
     * 获取压缩器名称
     *
     * @return 压缩器名称
     */
    public String getCompressorName() {
        return compressorName;
    }


    /**
     * 获取颜色深度
     *
     * @return 颜色深度
     */
    public int getDepth() {
        return depth;
    }

    /**
     * 设置颜色深度
     */
    public void setDepth(int depth) {
        this.depth = depth;
    }


    /**
     * 获取最大宽度
     *
     * @return 最大宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 设置最大宽度
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 获取最大高度
     *
     * @return 最大高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 设置最大高度
     */
    public void setHeight(int height) {
        this.height = height;
    }
}
