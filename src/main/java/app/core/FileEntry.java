/*
 * Holds a file's path, name and MIME type in public final fields, which the getters also return.
 * Its annotation restricts use to the same library.
 */
package app.core;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileEntry {

    public final String path;
    public final String name;
    public final String mimeType;

    public FileEntry(String path, String name, String mimeType, float averagePayload) {
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;

    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

}
