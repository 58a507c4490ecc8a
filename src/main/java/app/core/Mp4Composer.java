/*
 * Collects the tracks, rotation and output file used to build an MP4. addTrack appends a Track
 * whose index equals its position in the list and returns that index. writeSample forwards a
 * sample to the track with that index. The onProgress body is empty.
 */
package app.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Mp4Composer {

    /**
     * Position in this list is the track index that addTrack returns and writeSample expects.
     */
    public ArrayList<Track> tracks = new ArrayList<>();
    public Rotation orientation = Rotation.ROTATE_0;

    public File outputFile;

    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public Rotation getOrientation() {
        return orientation;
    }

    /**
     * Only 0, 90, 180 and 270 change the rotation. Any other value, such as -90 or 45, keeps the
     * previous rotation.
     */
    public void setOrientation(int orientation){
        if (orientation == 0) {
            this.orientation = Rotation.ROTATE_0;
        } else if(orientation == 90){
            this.orientation = Rotation.ROTATE_90;
        } else if(orientation == 180){
            this.orientation = Rotation.ROTATE_180;
        } else if(orientation == 270){
            this.orientation = Rotation.ROTATE_270;
        }
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void onProgress(int progress, int total) {
    }

    public void writeSample(int trackIndex, long timeUs, MediaCodec.BufferInfo bufferInfo) throws Exception {
        // An index outside the list, such as -1 or tracks.size(), drops the sample without an
        // error.
        if (trackIndex >= 0 && trackIndex < tracks.size()) {
            tracks.get(trackIndex).writeSample(timeUs, bufferInfo);
        }
    }

    public int addTrack(MediaFormat format, boolean isAudio) throws Exception {
        // The new track's index is the list size before adding, e.g. 0 for the first track, which
        // matches the value returned below.
        tracks.add(new Track(tracks.size(), format, isAudio));
        return tracks.size() - 1;
    }

}
