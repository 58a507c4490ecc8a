/*
 * Models an audio sample entry box. It works out the box's byte size and writes the box to a
 * channel as a header, a fixed 28-byte body, extra fields that depend on soundVersion, and then
 * the child boxes. getSize and write both use the same rule for extra bytes (36 for version 2, 16
 * for version 1, 0 otherwise), so the size they give matches what gets written.
 */
package app.core;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class AudioSampleEntry extends Box {

    public int soundVersion;
    public int revisionLevel;
    public long vendor;

    public int channelCount;
    public int sampleSize;
    public int compressionId;
    public int packetSize;
    public long sampleRate;

    // written when version is 1 or 2
    public long samplesPerPacket;
    public long bytesPerPacket;
    public long bytesPerFrame;
    public long bytesPerSample;

    // only when version == 2
    public byte[] extraData;

    public AudioSampleEntry(String type) {
        super(type);
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void setSampleRate(long sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public long getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public long getSize() {
        // Version 2 adds 36 bytes and version 1 adds 16; any other version adds none.
        int extraSize = soundVersion == 2 ? 36 : (soundVersion == 1 ? 16 : 0);
        long size = extraSize + 28 + getContentSize();
        // The header is 8 bytes, or 16 when largeSize is set or when the size with an 8-byte
        // header would reach 2^32. For example, version 0 with no content gives 28 + 8 = 36.
        return size + ((largeSize || size + 8 >= (1L << 32)) ? 16 : 8);
    }

    @Override
    public String toString() {
        return "AudioSampleEntry{" +
                "bytesPerSample=" + bytesPerSample +
                ", bytesPerFrame=" + bytesPerFrame +
                ", bytesPerPacket=" + bytesPerPacket +
                ", samplesPerPacket=" + samplesPerPacket +
                ", packetSize=" + packetSize +
                ", compressionId=" + compressionId +
                ", soundVersion=" + soundVersion +
                ", sampleRate=" + sampleRate +
                ", sampleSize=" + sampleSize +
                ", channelCount=" + channelCount +
                ", boxes=" + getBoxes() +
                '}';
    }

    @Override
    public void write(WritableByteChannel channel) throws IOException {
        channel.write(getHeader());

        int extraSize = soundVersion == 2 ? 36 : (soundVersion == 1 ? 16 : 0);
        // Buffer bytes start as zero, so skipping to position 6 leaves the first six bytes as
        // zeros ahead of the data reference index.
        ByteBuffer content = ByteBuffer.allocate(28 + extraSize);
        ((Buffer) content).position(6);

        BufferWriter.write(content, dataReferenceIndex);
        BufferWriter.write(content, soundVersion);
        BufferWriter.write(content, revisionLevel);
        BufferWriter.write(content, vendor);
        BufferWriter.write(content, channelCount);
        BufferWriter.write(content, sampleSize);
        BufferWriter.write(content, compressionId);
        BufferWriter.write(content, packetSize);
        // For "mlpa" the rate is written as it is. Other types shift it left 16, which puts the
        // whole rate in the high half of a 16.16 fixed-point value: 44100 becomes 2890137600.
        if (type.equals("mlpa")) {
            BufferWriter.write(content, getSampleRate());
        } else {
            BufferWriter.write(content, getSampleRate() << 16);
        }
        if (soundVersion == 1) {
            BufferWriter.write(content, samplesPerPacket);
            BufferWriter.write(content, bytesPerPacket);
            BufferWriter.write(content, bytesPerFrame);
            BufferWriter.write(content, bytesPerSample);
        }
        // Version 2 writes the same four packet fields as version 1, then extraData.
        // ByteBuffer.put throws BufferOverflowException if extraData does not fit in the space
        // left.
        if (soundVersion == 2) {
            BufferWriter.write(content, samplesPerPacket);
            BufferWriter.write(content, bytesPerPacket);
            BufferWriter.write(content, bytesPerFrame);
            BufferWriter.write(content, bytesPerSample);
            content.put(extraData);
        }
        // Rewinding sets the position back to 0, so the whole body is written, including any
        // unfilled trailing zeros. The child boxes follow it.
        channel.write((ByteBuffer) ((Buffer) content).rewind());
        writeChildren(channel);
    }
}
