// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
// Template native ad loader: every load answers onNoAD.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

import java.util.List;

public class NativeExpressAD2 {
    public interface AdLoadListener {

        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError adError);
    }

    public final String posId;
    public final AdLoadListener listener;
    public int width;
    public int height;
    public VideoOption2 videoOption2;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVideoOption2(VideoOption2 option) {
        this.videoOption2 = option;
    }

    /**
     * Unlike the SDK, which fetches template ads, this ignores the count and size and only posts
     * onNoAD to the main thread.
     */
    public void loadAd(int count) {
        NoAdPoster.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }
}
