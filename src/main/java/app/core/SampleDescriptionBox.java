package app.core;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * <pre>
 * This is the sample description box. This returns the metadata required to
 * decode the sample data.
 *
 * aligned(8) class SampleDescriptionBox(unsigned int(32) handler_type)
 * extends FullBox('stsd', version, 0){
 *     int i ;
 *     unsigned int(32) entry_count;
 *     for (i = 1 ; i \<= entry_count ; i++){
 *         switch (handler_type){
 *             case \'soun\': // for audio tracks
 *                 AudioSampleEntry();
 *                 break;
 *             case \'vide\': // for video tracks
 *                 VisualSampleEntry();
 *                 break;
 *             case \'hint\': // Hint track
 *                 HintSampleEntry();
 *                 break;
 *             case \'meta\': // Metadata track
 *                 MetadataSampleEntry();
 *                 break;
 *          }
 *     }
 * }
 *
 * class AudioSampleEntry(codingname) extends SampleEntry (codingname){
 * const unsigned int(32)[2] = 0;
 * template unsigned int(16) channelcount = 2;
 * template unsigned int(16) samplesize = 16;
 * unsigned int(16) predefined = 0;
 * const unsigned int(16) reserved = 0 ;
 * template unsigned int(32) samplerate = { default samplerate of media}\<\<16;
 *  }
 *
 * class HintSampleEntry() extends SampleEntry (protocol){
 * unsigned int(8) data[ ];
 *  }
 *
 * class MetadataSampleEntry() extends NamespaceSampleEntry (namespace,
 * schema_location, mime_format_string) {
 * }
 *
 * class VisualSampleEntry(codingname) extends SampleEntry (codingname) {
 * unsigned int(16) predefined = 0;
 * const unsigned int(16) reserved = 0;
 * unsigned int(32)[3]	predefined = 0;
 * unsigned int(16) width;
 * unsigned int(16) height;
 * template unsigned int(32) horizresolution = 0x00480000; // 72 dpi
 * template unsigned int(32) vertresolution = 0x00480000; // 72 dpi
 * const unsigned int(32) reserved = 0;
 * template unsigned int(16) frame_count = 1;
 * string[32] compressorname;
 * template unsigned int(16) depth = 0x0018;
 * int(16) pre_defined = -1;
 * *
 * *
 * *
 * void NTPShortBox extends Box('ntps'){
 *  unsigned int(32) received_timestamp;
 * }
 *
 * *
 * *
 * </pre>
 */
public class SampleDescriptionBox extends FullBox implements ChannelWritable {
    public int version;
    public int flags;

    /**
     * Instantiates a new sd box.
     */
    public SampleDescriptionBox() {
        super("stsd");
    }

    @Override
    public void write(WritableByteChannel channel) throws IOException {
        channel.write(getHeader());
        // Eight bytes: 24-bit flags, 8-bit version, then a 32-bit entry count equal to the number
        // of child boxes.
        ByteBuffer bb = ByteBuffer.allocate(8);
        IsoTypeWriter.writeUInt24(bb, flags);
        IsoTypeWriter.writeUInt8(bb, version);
        IsoTypeWriter.writeUInt32(bb, (long) getBoxes().size());
        // Rewinding resets the position to 0 so the eight bytes just written are sent. The Buffer
        // cast binds the call to Buffer.rewind(), which exists on older runtimes too.
        channel.write((ByteBuffer) ((Buffer) bb).rewind());
        writeChildren(channel);
    }

    @Override
    public long getSize() {
        // The 8 covers the flags/version word and the entry count. The box header adds 8 more, or
        // 16 when largeBox is set or the total reaches 2^32; 100 content bytes give 108 + 8 = 116.
        long s = getContentSize() + 8;
        return s + (!largeBox && (8 + s) < (1L << 32) ? 8 : 16);
    }
}
