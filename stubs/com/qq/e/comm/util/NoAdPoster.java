// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
// Delivers the stand-in's "no ad" answers on the main thread, after the call returns, as the SDK
// delivers its results.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class NoAdPoster {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
