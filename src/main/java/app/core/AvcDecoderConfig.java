/*
 * Reads and writes an AVC decoder configuration record: four single-byte header fields, two bytes
 * of packed bits holding the length size and SPS count, length-prefixed SPS and PPS lists, and,
 * for the profiles tested in the condition, an extension block. The ByteBuffer constructor parses
 * a record, write emits the fields in the same order, and size computes the byte count of that
 * layout. Each list entry is a two-byte length followed by that many bytes.
 */
package app.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AvcDecoderConfig {


    public int configurationVersion;
    public int avcProfileIndication;
    public int profileCompatibility;
    public int avcLevelIndication;
    /**
     * Only two bits are read or written, so the value runs from 0 to 3.
     */
    public int lengthSizeMinusOne;
    public List<byte[]> spsList;
    public List<byte[]> ppsList;

    // Extension fields, only read and written for profiles 100, 110, 122 and 144.
    public boolean hasExts;
    public int chromaFormat;
    public int bitDepthLumaMinus8;
    public int bitDepthChromaMinus8;
    public List<byte[]> extensionNals;


    /**
     * The padding fields hold the reserved bits around each packed field, so a parsed record
     * writes back the bits it read; the defaults 63 and 7 set all six and all three bits of their
     * slots.
     */
    public int lengthSizeMinusOnePaddingBits;
    public int numberOfSequenceParameterSetsPaddingBits;
    public int chromaFormatPaddingBits;
    public int bitDepthLumaMinus8PaddingBits;
    public int bitDepthChromaMinus8PaddingBits;

    public AvcDecoderConfig() {
        this.spsList = new ArrayList();
        this.ppsList = new ArrayList();
        this.hasExts = true;
        this.chromaFormat = 1;
        this.bitDepthLumaMinus8 = 0;
        this.bitDepthChromaMinus8 = 0;
        this.extensionNals = new ArrayList();
        this.lengthSizeMinusOnePaddingBits = 63;
        this.numberOfSequenceParameterSetsPaddingBits = 7;
        this.chromaFormatPaddingBits = 31;
        this.bitDepthLumaMinus8PaddingBits = 31;
        this.bitDepthChromaMinus8PaddingBits = 31;
    }

    public void write(ByteBuffer bb) {
        BoxWriter.writeUInt8(bb,configurationVersion);
        BoxWriter.writeUInt8(bb,avcProfileIndication);
        BoxWriter.writeUInt8(bb,profileCompatibility);
        BoxWriter.writeUInt8(bb,avcLevelIndication);
        BitWriter bw = new BitWriter(bb);
        // Six padding bits plus the two-bit length field fill one byte; the next three padding
        // bits plus five bits of SPS count fill the second, so the count field holds at most 31.
        bw.writeBits(lengthSizeMinusOnePaddingBits, 6);
        bw.writeBits(lengthSizeMinusOne, 2);
        bw.writeBits(numberOfSequenceParameterSetsPaddingBits, 3);
        bw.writeBits(spsList.size(), 5);
        for (byte[] sps : spsList) {
            BoxWriter.writeUInt16(bb,sps.length);
            bb.put(sps);
        }
        // The PPS count takes a whole byte, so at most 255 entries fit.
        BoxWriter.writeUInt8(bb,ppsList.size());
        for (byte[] pps : ppsList) {
            BoxWriter.writeUInt16(bb,pps.length);
            bb.put(pps);
        }

        // write, size and the parsing constructor all test the same condition, so a change to it
        // must be made in all three to keep them in step.
        if (hasExts && (avcProfileIndication == 100 || avcProfileIndication == 110 ||
                avcProfileIndication == 122 || avcProfileIndication == 144)) {
            bw = new BitWriter(bb);
            bw.writeBits(chromaFormatPaddingBits, 6);
            bw.writeBits(chromaFormat, 2);
            bw.writeBits(bitDepthLumaMinus8PaddingBits, 5);
            bw.writeBits(bitDepthLumaMinus8,3);
            bw.writeBits(bitDepthChromaMinus8PaddingBits,5);
            bw.writeBits(bitDepthChromaMinus8,3);
            // A count byte precedes the extension NALs, as the parser reads one and size()
            // reserves four bytes for the extension header.
            BoxWriter.writeUInt8(bb,extensionNals.size());
            for (byte[] ext : extensionNals) {
                BoxWriter.writeUInt16(bb,ext.length);
                bb.put(ext);
            }
        }

    }

    @Override
    public String toString() {
        // Only scalar fields are listed; the SPS, PPS and extension bytes are left out.
        return "AvcDecoderConfigurationRecord{" +
                "configurationVersion=" + configurationVersion +
                ", avcProfileIndication=" + avcProfileIndication +
                ", profileCompatibility=" + profileCompatibility +
                ", avcLevelIndication=" + avcLevelIndication +
                ", lengthSizeMinusOne=" + lengthSizeMinusOne +
                ", hasExts=" + hasExts +
                ", chromaFormat=" + chromaFormat +
                ", bitDepthLumaMinus8=" + bitDepthLumaMinus8 +
                ", bitDepthChromaMinus8=" + bitDepthChromaMinus8 +
                ", lengthSizeMinusOnePaddingBits=" + lengthSizeMinusOnePaddingBits +
                ", numberOfSequenceParameterSetsPaddingBits=" + numberOfSequenceParameterSetsPaddingBits +
                ", chromaFormatPaddingBits=" + chromaFormatPaddingBits +
                ", bitDepthLumaMinus8PaddingBits=" + bitDepthLumaMinus8PaddingBits +
                ", bitDepthChromaMinus8PaddingBits=" + bitDepthChromaMinus8PaddingBits +
                '}';
    }

    /**
     * Parses from the buffer's current position onward; the defaults are set first so padding and
     * extension fields have values even when a block is skipped.
     */
    public AvcDecoderConfig(ByteBuffer bb) {
        this.spsList = new ArrayList();
        this.ppsList = new ArrayList();
        this.hasExts = true;
        this.chromaFormat = 1;
        this.bitDepthLumaMinus8 = 0;
        this.bitDepthChromaMinus8 = 0;
        this.extensionNals = new ArrayList();
        this.lengthSizeMinusOnePaddingBits = 63;
        this.numberOfSequenceParameterSetsPaddingBits = 7;
        this.chromaFormatPaddingBits = 31;
        this.bitDepthLumaMinus8PaddingBits = 31;
        this.bitDepthChromaMinus8PaddingBits = 31;

        configurationVersion = ByteBufferReader.readUInt8(bb);
        avcProfileIndication = ByteBufferReader.readUInt8(bb);
        profileCompatibility = ByteBufferReader.readUInt8(bb);
        avcLevelIndication = ByteBufferReader.readUInt8(bb);

        BitReader br = new BitReader(bb);
        lengthSizeMinusOnePaddingBits = br.readBits(6);
        lengthSizeMinusOne = br.readBits(2);
        numberOfSequenceParameterSetsPaddingBits = br.readBits(3);
        int numSPS = br.readBits(5);

        for (int i = 0; i < numSPS; i++) {
            // bb.get throws BufferUnderflowException when fewer bytes remain than the declared
            // length.
            byte[] sps = new byte[ByteBufferReader.readUInt16(bb)];
            bb.get(sps);
            spsList.add(sps);
        }
        long numPPS = ByteBufferReader.readUInt8(bb);
        for (int i = 0; i < numPPS; i++) {
            byte[] pps = new byte[ByteBufferReader.readUInt16(bb)];
            bb.get(pps);
            ppsList.add(pps);
        }
        // At least four bytes must remain after the PPS list, the size of the extension header; a
        // shorter tail means the block is absent even for the listed profiles.
        hasExts = bb.remaining() >= 4;
        if (hasExts && (avcProfileIndication == 100 || avcProfileIndication == 110 ||
                avcProfileIndication == 122 || avcProfileIndication == 144)) {
            br = new BitReader(bb);
            chromaFormatPaddingBits = br.readBits(6);
            chromaFormat = br.readBits(2);
            bitDepthLumaMinus8PaddingBits = br.readBits(5);
            bitDepthLumaMinus8 = br.readBits(3);
            bitDepthChromaMinus8PaddingBits = br.readBits(5);
            bitDepthChromaMinus8 = br.readBits(3);
            long numExts = ByteBufferReader.readUInt8(bb);
            for (int i = 0; i < numExts; i++) {
                byte[] ext = new byte[ByteBufferReader.readUInt16(bb)];
                bb.get(ext);
                extensionNals.add(ext);
            }
        } else {
            // -1 marks chroma format and bit depths as absent in a parsed record, unlike the 1, 0
            // and 0 a record built in code gets.
            chromaFormat = -1;
            bitDepthLumaMinus8 = -1;
            bitDepthChromaMinus8 = -1;
        }
    }

    /**
     * For example, one 10-byte SPS and one 4-byte PPS with profile 66 give 6 + 12 + 1 + 6 = 25
     * bytes; profile 100 with no extension NALs adds 4 for 29.
     */
    public long size() {
        // Six covers the four single-byte fields and the two bytes of packed bits; the PPS count
        // byte is added below.
        long size = 6;
        for (byte[] sps : spsList) {
            size += 2 + sps.length;
        }
        size++;
        for (byte[] pps : ppsList) {
            size += 2 + pps.length;
        }
        if (hasExts && (avcProfileIndication == 100 || avcProfileIndication == 110
                || avcProfileIndication == 122 || avcProfileIndication == 144)) {
            // Three bytes of packed chroma and bit-depth fields plus the extension count byte.
            size += 4;
            for (byte[] ext : extensionNals) {
                size += 2 + ext.length;
            }
        }
        return size;
    }
}
