/*
 * Tests the video compress screen and the MP4 box classes it relies on. A @Before step grants
 * storage, installs the media provider, empties the static lists and the selection, and points
 * VideoCompressAct.database at a newly opened database. Every screen built goes into screens so
 * that @After can take it through pause, stop and destroy. video() writes a real MP4 through
 * writeMp4 and adds its MediaStore row; open() and openFromFunctionTab() build the screen and wait
 * for its background load; page() and menu() reach its two fragments and the row menu. box(),
 * children() and child() write and walk MP4 boxes for the parsing tests.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.videocompress.VideoCompressAct;
import com.cyrelor.word.modules.videocompress.VideoCompressFrag;
import com.many.happy.weather.stub.LocalServer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;

import app.core.AvcDecoderConfig;
import app.core.AvcSampleEntry;
import app.core.BinaryReader;
import app.core.CompressedVideoDao;
import app.core.CompressedVideoDbHelper;
import app.core.FeatureAccessChecker;
import app.core.MediaItem;
import app.core.MediaListCache;
import app.core.Mp4Composer;
import app.core.RecordInterface;
import app.core.SizeFormatter;

/** Video compress: the two lists, compressing the selected videos, share and delete, the MP4 boxes. */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressTest {

    /**
     * One mebibyte; the file sizes and the expected saving below are written as multiples of it.
     */
    static final long MB = 1024 * 1024;
    /**
     * Robolectric's external storage root; every test video and the DCIM/VideoCompress output
     * folder sit under it.
     */
    final File root = Environment.getExternalStorageDirectory();
    /**
     * Every controller built by loaded() is added here, so closeScreens can tear each one down.
     */
    final List<ActivityController<VideoCompressAct>> screens = new ArrayList<>();

    @Before
    public void storage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(DeepCleanTest.MediaStoreDb.class, MediaStore.AUTHORITY);
        // the screen's statics outlive an earlier test's application
        MediaListCache.videoCanPressList.clear();
        MediaListCache.videoCompressedList.clear();
        VideoCompressFrag.selectedVideos.clear();
        // A fresh helper on the current test's application, opened writable, which the test's
        // inserts, the screen and the DAO checks all share.
        VideoCompressAct.database = new CompressedVideoDbHelper(RuntimeEnvironment.getApplication(),
                "compressed_video.db", null, 1).getWritableDatabase();
    }

    /** The screens leave the app's event bus, so a later test's events reach only its own screen. */
    @After
    public void closeScreens() {
        // Each controller is driven pause, stop, destroy in that order, the reverse of what
        // setup() ran.
        for (ActivityController<VideoCompressAct> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Lists: camera MP4s over 10 MB (not the outputs) newest first, with sizes and the estimate; earlier outputs. */
    @Test
    public void listsCompressibleCameraVideosAndEarlierOutputs() throws Exception {
        // The taken values rise from a to the output, so newest first puts b (2000) before a
        // (1000); small.mp4 at 5 MB and c.mp4 outside DCIM/Camera drop out, leaving two
        // compressible videos.
        File a = video("DCIM/Camera/a.mp4", 12 * MB, 1000);
        File b = video("DCIM/Camera/b.mp4", 20 * MB, 2000);
        video("DCIM/Camera/small.mp4", 5 * MB, 3000);
        video("Movies/c.mp4", 30 * MB, 4000);
        // An earlier output in DCIM/VideoCompress with its database record, stored with the value
        // 3, whose row shows the quality label asserted at the end.
        File out = video("DCIM/VideoCompress/a_3_1.mp4", 11 * MB, 5000);
        CompressedVideoDao.insert(VideoCompressAct.database, "content://media/external/video/media/1", out.getPath(), 3);

        VideoCompressAct screen = openFromFunctionTab();
        // The first tab's title carries the count of compressible videos, here 2.
        assertEquals("可压缩(2)", screen.tabLayout.getTabAt(0).getText().toString());
        VideoCompressFrag canPress = page(screen, MediaItem.MediaType.VIDEO_CAN_PRESS);
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), paths(canPress.videos));
        View first = BigFileTest.row(canPress.videoRecycler, 0);
        assertEquals("b.mp4", AppManagerTest.text(first, R.id.tv_video_file_name));
        assertEquals(SizeFormatter.format(20 * MB), AppManagerTest.text(first, R.id.tv_video_size));
        first.findViewById(R.id.iv_select).performClick();
        BigFileTest.row(canPress.videoRecycler, 1).findViewById(R.id.iv_select).performClick();
        // With b (20 MB) and a (12 MB) selected, the button shows 32 MB × 0.9 as the saving,
        // formatted by SizeFormatter.formatSize.
        assertEquals("压缩节省" + SizeFormatter.formatSize((long) (32 * MB * 0.9)), canPress.compressButton.getText().toString());

        VideoCompressFrag compressed = page(screen, MediaItem.MediaType.VIDEO_COMPRESSED);
        assertEquals(Arrays.asList(out.getPath()), paths(compressed.videos));
        assertEquals("速度", AppManagerTest.text(BigFileTest.row(compressed.videoRecycler, 0), R.id.tv_video_quality));
    }

    /**
     * Compress: the task runs over the selected video through extractor, decoder, encoder and muxer; Robolectric's
     * stand-in codecs have no input surface, so the encoder gets no frame, the task gives up after its 5 s stall
     * guard, removes the partial output and counts the video as failed, the way the screen reports it.
     */
    @Test
    public void compressRunsOverTheSelectionAndReportsTheFailedVideo() throws Exception {
        File a = video("DCIM/Camera/a.mp4", 12 * MB, 1000);
        // the file's video track as a device's extractor reads it from the avc1 box (Robolectric's parses no file)
        MediaFormat track = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
        track.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // addTrack ties this format and a 64 KB zero-filled sample buffer to the file's path as a
        // data source, so the task's extractor sees one AVC track of 320x240 at 30 fps.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(a.getPath()), track, new byte[64 * 1024]);
        VideoCompressAct screen = open();
        VideoCompressFrag canPress = page(screen, MediaItem.MediaType.VIDEO_CAN_PRESS);
        BigFileTest.row(canPress.videoRecycler, 0).findViewById(R.id.iv_select).performClick();
        canPress.compressButton.performClick();
        // Compress asks for confirmation in a dialog; the task starts only after its confirm view
        // is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_confirm).performClick();
        // At most 150 passes of 100 ms, 15 s in all, which leaves room for the 5 s stall guard;
        // each pass idles the main looper so the task's posted updates run.
        for (int i = 0; i < 150 && screen.compressing; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(screen.compressing);
        assertEquals("压缩完成，0个成功，1个失败", ShadowToast.getTextOfLatestToast());
        // The failure leaves the source in place, writes no database record, leaves the output
        // folder empty or absent, clears the selection and keeps the pager on the first page.
        assertTrue(a.exists());
        assertTrue(CompressedVideoDao.listAll(VideoCompressAct.database).isEmpty());
        String[] outputs = new File(root, "DCIM/VideoCompress").list();
        // File.list() returns null when the folder was never made, so both null and an empty array
        // count as no output.
        assertTrue(outputs == null || outputs.length == 0);
        assertTrue(VideoCompressFrag.selectedVideos.isEmpty());
        assertEquals(0, screen.viewPager.getCurrentItem());
    }

    /** The compressed tab's menu: "立即分享" offers the file to other apps, delete removes file and record. */
    @Test
    public void compressedVideoIsSharedAndDeletedFromItsMenu() throws Exception {
        File out = video("DCIM/VideoCompress/a_2_1.mp4", 11 * MB, 5000);
        CompressedVideoDao.insert(VideoCompressAct.database, "content://media/external/video/media/9", out.getPath(), 2);
        VideoCompressAct screen = open();
        // Moves the pager to the compressed page, index 1, before its rows are tapped.
        screen.viewPager.setCurrentItem(1);
        VideoCompressFrag compressed = page(screen, MediaItem.MediaType.VIDEO_COMPRESSED);

        // The row menu's share entry starts a chooser wrapping an ACTION_SEND whose stream is the
        // output's file URI.
        menu(compressed).findViewById(R.id.tv_video_select).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(out), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete asks for confirmation; once tv_confirm is tapped, the file, its record and the
        // page's list entry must all be gone.
        menu(compressed).findViewById(R.id.tv_video_del).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(out.exists());
        assertTrue(CompressedVideoDao.listAll(VideoCompressAct.database).isEmpty());
        assertTrue(compressed.videos.isEmpty());
    }

    /** The box classes write an MP4 file's sample descriptions; reading the file back gives the same fields. */
    @Test
    public void sampleDescriptionBoxesOfAWrittenFileParseBack() throws Exception {
        File file = new File(root, "parse.mp4");
        // Size 0 makes mdat its 8-byte minimum, so the file holds only ftyp, moov and an empty
        // mdat.
        writeMp4(file, 0);
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));

        // Each walk starts from in.duplicate(), because children() moves the position of the
        // buffer it is given.
        ByteBuffer ftyp = child(in.duplicate(), "ftyp");
        assertEquals("isom", BinaryReader.readFourCC(ftyp));
        // Descends moov, trak, mdia, minf and stbl, then collects both stsd children: video first,
        // then audio, in the order writeMp4 wrote them.
        List<ByteBuffer> stsds = children(child(child(child(child(child(in.duplicate(), "moov"), "trak"), "mdia"), "minf"), "stbl"), "stsd");
        assertEquals(2, stsds.size());

        ByteBuffer video = stsds.get(0);
        assertEquals(0, BinaryReader.readUInt24(video));          // flags
        assertEquals(0, BinaryReader.readUInt8(video));           // version
        assertEquals(1, BinaryReader.readUInt32(video));          // entry count
        // The avc1 entry size: 86 bytes of header and fixed visual fields
        // (8+6+2+16+2+2+4+4+4+2+32+2+2), plus the avcC child of avcC().length bytes behind its own
        // 8-byte header.
        assertEquals(86 + avcC().length + 8, BinaryReader.readUInt32(video));
        assertEquals("avc1", BinaryReader.readFourCC(video));
        // Skips the six reserved bytes before the data reference index.
        video.position(video.position() + 6);
        assertEquals(1, BinaryReader.readUInt16(video));          // data reference index
        // Skips 16 bytes of pre-defined and reserved fields before width and height.
        video.position(video.position() + 16);
        assertEquals(320, BinaryReader.readUInt16(video));
        assertEquals(240, BinaryReader.readUInt16(video));
        // The horizontal and vertical resolutions are 16.16 fixed point, 72 each.
        assertEquals(72.0, BinaryReader.readFixed(video), 0);
        assertEquals(72.0, BinaryReader.readFixed(video), 0);
        // Skips four reserved bytes before the frame count.
        video.position(video.position() + 4);
        assertEquals(1, BinaryReader.readUInt16(video));          // frame count
        assertEquals(0, BinaryReader.readUInt8(video));           // compressor name length
        // The compressor name is a 32-byte field: the length byte read above plus 31 skipped.
        video.position(video.position() + 31);
        assertEquals(24, BinaryReader.readUInt16(video));         // depth
        // The pre-defined field after the depth holds 0xffff.
        assertEquals(0xffff, BinaryReader.readUInt16(video));
        assertEquals(8 + avcC().length, BinaryReader.readUInt32(video));
        assertEquals("avcC", BinaryReader.readFourCC(video));
        // The decoder record is parsed from the rest of the entry and must use it up exactly, as
        // the final remaining() check requires.
        AvcDecoderConfig config = new AvcDecoderConfig(video);
        assertEquals(66, config.avcProfileIndication);
        assertEquals(30, config.avcLevelIndication);
        assertEquals(3, config.lengthSizeMinusOne);
        // The SPS and PPS must come back byte for byte as avcC() put them, compared as lowercase
        // hex.
        assertEquals("6742c01eda0280f684", hex(config.spsList.get(0)));
        assertEquals("68ce3c80", hex(config.ppsList.get(0)));
        assertEquals(0, video.remaining());

        ByteBuffer audio = stsds.get(1);
        audio.position(audio.position() + 8);                    // flags, version, entry count
        audio.position(audio.position() + 8);                    // entry size, "mp4a"
        audio.position(audio.position() + 6 + 2 + 2 + 2 + 4);     // reserved, index, version, revision, vendor
        assertEquals(2, BinaryReader.readUInt16(audio));          // channels
        assertEquals(16, BinaryReader.readUInt16(audio));         // sample size
        audio.position(audio.position() + 4);
        // The integer part of the 16.16 rate is its upper 16 bits, so the shift right by 16 yields
        // 44100.
        assertEquals(44100, BinaryReader.readUInt32(audio) >>> 16); // sample rate, 16.16
    }

    /** A high-profile avcC record with a chroma extension NAL fills size() and parses back the same. */
    @Test
    public void highProfileDecoderConfigWithExtensionParsesBack() {
        // Profile 100 is one of the high profiles whose record carries the extra chroma and
        // extension fields; size() must predict the written length exactly, which remaining()
        // being 0 after write() checks.
        AvcDecoderConfig config = new AvcDecoderConfig();
        config.configurationVersion = 1;
        config.avcProfileIndication = 100;
        config.avcLevelIndication = 31;
        config.lengthSizeMinusOne = 3;
        config.spsList.add(new byte[]{0x67, 0x64, 0x00, 0x1f});
        config.ppsList.add(new byte[]{0x68, (byte) 0xee, 0x3c, (byte) 0xb0});
        config.extensionNals.add(new byte[]{0x6d, 0x01});
        ByteBuffer bb = ByteBuffer.allocate((int) config.size());
        config.write(bb);
        assertEquals(0, bb.remaining());
        // flip() sets the limit to the written length and rewinds, so the same buffer is then
        // parsed back from its start.
        bb.flip();
        AvcDecoderConfig read = new AvcDecoderConfig(bb);
        assertEquals(1, read.extensionNals.size());
        assertEquals("6d01", hex(read.extensionNals.get(0)));
        assertEquals(0, bb.remaining());
    }

    // ---- set-up shared by the tests ----

    /** An MP4 of the given size under external storage (sparse past its boxes) with its MediaStore row. */
    File video(String name, long size, long taken) throws Exception {
        // writeMp4 makes the file exactly size bytes long, or only as long as its boxes when size
        // is smaller; the row stores that length and uses taken for all three date columns.
        File file = new File(root, name);
        writeMp4(file, size);
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("mime_type", "video/mp4");
        v.put("_size", file.length());
        v.put("date_added", taken);
        v.put("date_modified", taken);
        v.put("datetaken", taken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    /**
     * ftyp; moov/trak/mdia/minf/stbl holding two stsd boxes written by the app's box classes (a 320x240
     * avc1 entry with its avcC record, a stereo 44.1 kHz mp4a entry); mdat up to size.
     */
    static void writeMp4(File file, long size) throws Exception {
        // Parent folders are made first, so DCIM/Camera and DCIM/VideoCompress exist before the
        // write.
        file.getParentFile().mkdirs();
        Mp4Composer composer = new Mp4Composer();
        // The composer builds one sample description per track, the video track at index 0 and the
        // audio track, added with true, at index 1.
        composer.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), false);
        composer.addTrack(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), true);
        ((AvcSampleEntry) composer.getTracks().get(0).sampleDescriptionBox.getBoxes().get(0)).getBoxes().add(box("avcC", avcC()));
        // Only the two stsd boxes come from the composer; the containers around them are plain
        // boxes from box().
        RecordInterface moov = box("moov", box("trak", box("mdia", box("minf", box("stbl",
                composer.getTracks().get(0).sampleDescriptionBox, composer.getTracks().get(1).sampleDescriptionBox)))));
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Truncates any earlier content, so the file holds only what this call writes.
            raf.setLength(0);
            FileChannel channel = raf.getChannel();
            // The ftyp body: a major brand, a four-byte minor version and three compatible brands,
            // 20 bytes in all.
            box("ftyp", "isom\0\0\2\0isomavc1mp41".getBytes(StandardCharsets.ISO_8859_1)).write(channel);
            moov.write(channel);
            // mdat takes whatever size still lacks after ftyp and moov, but at least 8 for its own
            // header; size 0 gives 8.
            long mdat = Math.max(8, size - channel.position());
            channel.write((ByteBuffer) ByteBuffer.allocate(8).putInt((int) mdat).put("mdat".getBytes(StandardCharsets.ISO_8859_1)).flip());
            // Extends the file to where the mdat body ends without writing that body, so a 12 MB
            // video's file is exactly 12 MB long.
            raf.setLength(channel.position() - 8 + mdat);
        }
    }

    /** A baseline-profile AVC decoder configuration record with one SPS and one PPS. */
    static byte[] avcC() {
        // Profile 66, level 30 and compatibility 0xc0; lengthSizeMinusOne 3 means 4-byte NAL
        // length prefixes.
        AvcDecoderConfig config = new AvcDecoderConfig();
        config.configurationVersion = 1;
        config.avcProfileIndication = 66;
        config.profileCompatibility = 0xc0;
        config.avcLevelIndication = 30;
        config.lengthSizeMinusOne = 3;
        config.spsList.add(new byte[]{0x67, 0x42, (byte) 0xc0, 0x1e, (byte) 0xda, 0x02, (byte) 0x80, (byte) 0xf6, (byte) 0x84});
        config.ppsList.add(new byte[]{0x68, (byte) 0xce, 0x3c, (byte) 0x80});
        // The buffer is sized by size(), so array() returns exactly the written record.
        ByteBuffer bb = ByteBuffer.allocate((int) config.size());
        config.write(bb);
        return bb.array();
    }

    /** A plain box: a header and the given bytes or child boxes. */
    static RecordInterface box(final String type, final Object... content) {
        return new RecordInterface() {
            public String getType() {
                return type;
            }

            public long getSize() {
                // The size is the 8-byte header plus each byte array's length and each child's own
                // getSize(), recursively; box("avcC", avcC()) is 8 + avcC().length.
                long size = 8;
                for (Object part : content) {
                    size += part instanceof byte[] ? ((byte[]) part).length : ((RecordInterface) part).getSize();
                }
                return size;
            }

            public void write(WritableByteChannel channel) throws IOException {
                // The header is the size as a 32-bit int, then the four type characters in
                // ISO-8859-1, flipped so the channel writes them from the start.
                channel.write((ByteBuffer) ByteBuffer.allocate(8).putInt((int) getSize())
                        .put(type.getBytes(StandardCharsets.ISO_8859_1)).flip());
                // Parts are written in the order given, the same order getSize() counts them in.
                for (Object part : content) {
                    if (part instanceof byte[]) {
                        channel.write(ByteBuffer.wrap((byte[]) part));
                    } else {
                        ((RecordInterface) part).write(channel);
                    }
                }
            }
        };
    }

    /** The bodies of the boxes of that type among the boxes in the buffer, read with the app's reader. */
    static List<ByteBuffer> children(ByteBuffer in, String type) {
        List<ByteBuffer> found = new ArrayList<>();
        // Stops once fewer than 8 bytes remain, too few for a box header.
        while (in.remaining() >= 8) {
            int start = in.position();
            long size = BinaryReader.readUInt32(in);
            String name = BinaryReader.readFourCC(in);
            if (name.equals(type)) {
                // A duplicate left just after the header and limited to this box's end, so the
                // caller reads only this box's body.
                ByteBuffer body = in.duplicate();
                body.limit(start + (int) size);
                found.add(body);
            }
            // Moves to the next sibling by the declared size, whether or not the type matched.
            in.position(start + (int) size);
        }
        return found;
    }

    static ByteBuffer child(ByteBuffer in, String type) {
        // The first match only; get(0) throws when no box of that type is present.
        return children(in, type).get(0);
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            // With %02x the formatter prints a negative byte as its unsigned value, so (byte) 0xda
            // becomes da.
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    /** Home, tab "功能", the video compress card: the screen it starts, once its lists are loaded. */
    VideoCompressAct openFromFunctionTab() throws Exception {
        // The server is closed in the finally block once the start intent has been taken, even if
        // the launch throws.
        LocalServer server = StartApp.serveWeather();
        Intent next;
        try {
            MainActivity home = (MainActivity) StartApp.launch();
            ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
            ShadowLooper.idleMainLooper();
            View card = home.findViewById(R.id.function_compress); // a tap: down, up
            long t = SystemClock.uptimeMillis();
            // A down and an up at (5,5), 50 ms apart, sent straight to the card; the one-second
            // idle then runs the click and the start it triggers.
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(home).getNextStartedActivity();
        } finally {
            server.close();
        }
        assertEquals(VideoCompressAct.class.getName(), next.getComponent().getClassName());
        // The screen is built from the intent the home started, not from a new one.
        return loaded(Robolectric.buildActivity(VideoCompressAct.class, next));
    }

    VideoCompressAct open() throws Exception {
        return loaded(Robolectric.buildActivity(VideoCompressAct.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoCompressAct.class)));
    }

    VideoCompressAct loaded(ActivityController<VideoCompressAct> screen) throws Exception {
        // setup() then the 20-pass wait, so the lists the screen loads in the background are
        // posted before the test reads them.
        screens.add(screen.setup());
        StartApp.waitForBackgroundWork();
        return screen.get();
    }

    static VideoCompressFrag page(VideoCompressAct screen, MediaItem.MediaType type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by videoPressType, compared with the MediaType's ordinal.
            if (f instanceof VideoCompressFrag && ((VideoCompressFrag) f).videoPressType == type.ordinal()) {
                return (VideoCompressFrag) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Taps the first row of the page and returns the menu dialog's view. */
    static View menu(VideoCompressFrag page) {
        // Cleared before each tap, so menu() can be called twice in a row within one test.
        FeatureAccessChecker.lastFastActionTime = 0;
        BigFileTest.row(page.videoRecycler, 0).findViewById(R.id.ll_press_video_root).performClick();
        ShadowLooper.idleMainLooper();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The delete entry must be present, showing that the latest dialog is the row menu.
        assertNotNull(menu.findViewById(R.id.tv_video_del));
        return menu;
    }

    static List<String> paths(List<MediaItem> items) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            // Paths in list order, so comparing the lists also checks the ordering.
            paths.add(item.getPath());
        }
        return paths;
    }
}
