/*
 * Touches the memory-cache entry for a uri, then loads the bitmap for that uri through
 * BitmapDecoder with the stored context.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

public class LocalImageLoader extends ImageLoader {
    public Context context;
    public LocalImageLoader(Handler handler, String uri,Context context) {
        super(handler, uri);
        this.context=context;
    }

    @Override
    public Bitmap load(String uri) {
        MemoryCache.getInstance().touch(uri, 1.0F);
        return BitmapDecoder.loadBitmap(context, uri);
    }
}
