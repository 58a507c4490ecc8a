package app.core;

import android.content.Context;

/**
 * Copies text to the clipboard (through {@link ClipboardUtil}).
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyText(Context context, String text) {
        ClipboardUtil.copyToClipboard(context, text);
    }
}
