package app.core;

import android.graphics.Bitmap;

/**
 * An entry whose icon is cached on disk under its package and version.
 */
public interface IconItem {
    Bitmap getIcon();

    String getPackageName();

    String getVersion();
}
