package app.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * One track of the MP4 being composed: its sample description (an avc1 entry for video, an mp4a
 * entry for audio, built from the MediaFormat), its time scale, and the size and duration of each
 * sample written, in the order written.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Track {
    public final int trackId;
    public final boolean isAudio;
    public final MediaFormat format;
    public final long timeScale;
    public final SampleDescriptionBox sampleDescriptionBox = new SampleDescriptionBox();
    public final List<Long> sampleSizes = new ArrayList<>();
    public final List<Long> sampleDurations = new ArrayList<>();
    public long lastPresentationTimeUs = -1;
    public long durationUs;

    public Track(int trackId, MediaFormat format, boolean isAudio) {
        this.trackId = trackId;
        this.format = format;
        this.isAudio = isAudio;
        if (isAudio) {
            int sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
            timeScale = sampleRate;
            AudioSampleEntry entry = new AudioSampleEntry("mp4a");
            entry.setChannelCount(format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 2);
            entry.setSampleRate(sampleRate);
            entry.setSampleSize(16);
            sampleDescriptionBox.getBoxes().add(entry);
        } else {
            timeScale = 90000;
            AvcSampleEntry entry = new AvcSampleEntry("avc1");
            entry.setWidth(format.getInteger(MediaFormat.KEY_WIDTH));
            entry.setHeight(format.getInteger(MediaFormat.KEY_HEIGHT));
            sampleDescriptionBox.getBoxes().add(entry);
        }
    }

    /**
     * Records one encoded sample; its duration is the time since the previous sample, in the
     * track's time scale. Codec config buffers are not samples and are skipped.
     */
    public void writeSample(long timeUs, MediaCodec.BufferInfo bufferInfo) throws Exception {
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 || bufferInfo.size <= 0) {
            return;
        }
        if (lastPresentationTimeUs >= 0 && !sampleDurations.isEmpty()) {
            long delta = Math.max(0, timeUs - lastPresentationTimeUs);
            sampleDurations.set(sampleDurations.size() - 1, delta * timeScale / 1000000L);
            durationUs += delta;
        }
        sampleSizes.add((long) bufferInfo.size);
        // the last sample's duration is not known until the next one arrives
        sampleDurations.add(isAudio ? 1024L : timeScale / 30);
        lastPresentationTimeUs = timeUs;
    }
}
