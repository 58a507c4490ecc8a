/*
 * A File whose text is read in full when it is built from a path, so content is a snapshot of that
 * moment and does not change with the file. When built from a Parcel, it reads back the absolute
 * path and then the text, in the order writeToParcel wrote them, without touching the file system.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A file of the /proc pseudo-filesystem, read whole when created; content holds its text.
 * Parcels carry the path and the text.
 */
public class ProcFile extends File implements Parcelable {

    public final String content;

    /** Reads the text of a file, lines joined with "\n". */
    public static String readFile(String path) throws IOException {
        // The separator goes before every line except the first, so no trailing newline is added.
        // For example, lines "a" and "b" give "a\nb", and an empty file gives "".
        BufferedReader reader = null;
        try {
            StringBuilder output = new StringBuilder();
            reader = new BufferedReader(new FileReader(path));
            String newLine = "";
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                output.append(newLine).append(line);
                newLine = "\n";
            }
            return output.toString();
        } finally {
            // reader stays null when opening fails, so only an opened reader is closed. A failure
            // while closing is dropped so it cannot replace the result or the original exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public ProcFile(String path) throws IOException {
        super(path);
        // An unreadable path makes this constructor throw IOException, so no ProcFile exists
        // without content.
        content = readFile(path);
    }

    public ProcFile(Parcel in) {
        super(in.readString());
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: path first, then content.
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }

    public static final Creator<ProcFile> CREATOR = new Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(Parcel source) {
            return new ProcFile(source);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };
}
