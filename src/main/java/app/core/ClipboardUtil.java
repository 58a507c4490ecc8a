/*
 * Copies plain text to the system clipboard.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板助手类。
 */
public class ClipboardUtil {
    public ClipboardUtil() {
    }

    /**
     * 将文字内容复制到剪切板上。
     *
     * @param context
     *        上下文对象。
     * @param text
     *        要复制的文字。
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" becomes the clip's description; setPrimaryClip replaces whatever the clipboard
        // held before.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        // 现在，text的内容已被复制到剪贴板，并且可以从其他应用程序中粘贴
    }
}
