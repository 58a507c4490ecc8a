package app.core;

import android.graphics.Bitmap;

/**
 * Receives each converted camera frame; called on the converting thread.
 */
public interface BitmapConsumer {
    void onBitmapReady(Bitmap bitmap);
}
