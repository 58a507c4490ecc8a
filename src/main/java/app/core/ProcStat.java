package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * {@link ProcFile} subclass for parsing stat files in the <code>/proc</code> pseudo-filesystem.
 */
public final class ProcStat extends ProcFile {

    /**
     * For example, pid 123 reads /proc/123/stat.
     */
    static public ProcStat forPid(int pid) throws IOException {
        return new ProcStat(String.format("/proc/%d/stat", pid));
    }

    /**
     * Reads and splits the given stat file.
     *
     * @param path path to the stat file
     * @throws IOException IOException
     */
    public ProcStat(String path) throws IOException {
        super(path);

        // Fields are split on whitespace, so indexes are zero-based: field N of the file is
        // fields[N - 1].
        fields = content.split("\\s+");
    }

    /**
     * The whitespace-separated fields read from the stat file.
     */
    public final String[] fields;

    /**
     * Returns the process name without its parentheses.
     *
     * @return process name
     */
    public String getComm() {
        // Every parenthesis is removed, including any inside the name.
        return fields[1].replace("(", "").replace(")", "");
    }

    /**
     * Returns field 18 of the stat file, the scheduling priority, as a number.
     *
     * @return value of field 18.
     */
    public int getPriority() {
        // Throws NumberFormatException or ArrayIndexOutOfBoundsException if the field is missing
        // or not numeric.
        return Integer.parseInt(fields[17]);
    }

    /**
     * @see ProcFile#CREATOR
     */
    public static final Parcelable.Creator<ProcStat> CREATOR = new Parcelable.Creator<ProcStat>() {

        @Override
        public ProcStat createFromParcel(Parcel source) {
            return new ProcStat(source);
        }

        @Override
        public ProcStat[] newArray(int size) {
            return new ProcStat[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Written after the superclass data; the Parcel constructor reads in the same order.
        dest.writeStringArray(fields);
    }

    public ProcStat(Parcel source) {
        super(source);

        fields = source.createStringArray();
    }
}
