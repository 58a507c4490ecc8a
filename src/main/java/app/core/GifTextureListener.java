/*
 * Draws a placeholder onto a TextureView's surface once, when that surface becomes available. It
 * wraps the SurfaceTexture in a temporary Surface, locks its canvas, lets the supplied listener
 * draw, then posts and releases it. Size changes and frame updates are ignored.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.support.annotation.RequiresApi;
import android.view.Surface;
import android.view.TextureView;

import pl.droidsonroids.gif.GifTextureView;

@RequiresApi(api = 14)
public class GifTextureListener implements TextureView.SurfaceTextureListener {
    public final GifTextureView.PlaceholderDrawListener drawer;

    public GifTextureListener(GifTextureView.PlaceholderDrawListener listener) {
        drawer = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A short-lived wrapper; releasing it afterwards does not release the underlying
        // SurfaceTexture.
        Surface videoSurface = new Surface(surfaceTexture);
        // A null dirty rect locks the whole surface for drawing.
        Canvas canvas = videoSurface.lockCanvas(null);
        drawer.onDrawPlaceholder(canvas);
        videoSurface.unlockCanvasAndPost(canvas);
        videoSurface.release();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself, leaving
        // that to whoever owns it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
