package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class ProcStatus extends ProcFile {
    /**
     * Parcelable requires this creator to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ProcStatus> CREATOR = new Parcelable.Creator<ProcStatus>() {
        @Override
        public ProcStatus createFromParcel(Parcel parcel) {
            return new ProcStatus(parcel);
        }

        @Override
        public ProcStatus[] newArray(int size) {
            return new ProcStatus[size];
        }
    };

    /**
     * Creates a new instance based on the status file found in the /proc
     * folder of the pid provided.
     * @param procPid The pid of the process from which to read the status
     * @return The new ProcStatus instance
     * @throws IOException If the status file cannot be read
     */
    public static ProcStatus forPid(int procPid) throws IOException{
        return new ProcStatus(String.format("/proc/%d/status", procPid));
    }

    /**
     * Retrieves the Uid of the process based on its status.
     * @return The Uid or -1 if it could not be parsed
     */
    public int getUid() {
        try {
            // Uid value is represented as 4 space-separated integers: real, effective, saved, and
            // file system Uid. Return the first one.
            final String uids = getStatusValue("Uid");
            // A line such as "Uid:\t1000\t1000\t1000\t1000" yields 1000. A missing line or a
            // non-numeric value falls into the catch and returns -1.
            return Integer.parseInt(uids.split("\\s+")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Retrieves the value for a given key in the status file.
     * @param key the name of the field whose value should be retrieved
     * @return a String value containing a representation of the value for this field
     */
    public String getStatusValue(String key) {
        // The first line that begins with the key followed by a colon wins. The method returns
        // null when no line matches.
        String[] lines = content.split("\n");
        for (String line : lines) {
            if (line.startsWith(key + ":")) {
                // For example, "State:\tS (sleeping)" yields "S (sleeping)".
                return line.split(key+":")[1].trim();
            }
        }
        return null;
    }

    public ProcStatus(String procPath) throws IOException {
        super(procPath);
    }

    public ProcStatus(Parcel in) {
        super(in);
    }
}
