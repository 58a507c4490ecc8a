/*
 * Queues rewarded-ad load requests while UiThread2 reports it is not initialized, and flushPending
 * loads them once it is. Pending entries live in a static SparseArray keyed by each entry's hash,
 * shared by load, the 5-second timeout and flushPending. Whichever of the timeout or flushPending
 * reaches an entry first takes it, since both remove it. When already initialized, load posts the
 * load straight onto the main handler.
 */
package app.core;

import android.os.Build;
import android.util.SparseArray;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.RewardAdLoadListener;

import java.util.Arrays;
import java.util.Objects;

/**
 * Holds ad load requests while the mediation SDK is not ready and loads them once it is.
 */
public class SdkStarter {

    public static class PendingAd {
        public String slotId;
        public RewardAdLoader loader;

        @Override
        public int hashCode() {
            // Both branches give the same value for the same fields, since Objects.hash delegates
            // to Arrays.hashCode; the check picks an API present on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Objects.hash(slotId, loader);
            }
            return Arrays.hashCode(new Object[]{slotId, loader});
        }
    }

    public static SparseArray<PendingAd> pendingAds = new SparseArray<>();


    public static SparseArray getPendingAds() {
        return pendingAds;
    }

    /**
     * After 5 seconds drops the pending request and reports error 410 to its loader.
     *
     * @param pendingHash hash of the pending request
     */
    public static void removeAfterTimeout(final int pendingHash) {
        // Reads before deleting, so a request still queued after 5000 ms reports error 410; one
        // already flushed is gone, get returns null and nothing is reported.
        UiThread2.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PendingAd pending = pendingAds.get(pendingHash);
                pendingAds.delete(pendingHash);
                if (null != pending && null != pending.loader) {
                    pending.loader.onSlotAdError(pending.slotId, 410);
                }
            }
        }, 5000L);
    }

    public static void load(String slotId, AdParam param, RewardAdLoadListener listener) {
        RewardAdLoader loader = RewardAdLoader.create(slotId, param, listener);

        // 未就绪时先挂起请求，就绪后再加载
        if (UiThread2.isInitialized()) {
            postLoad(loader);

        } else {
            loader.onDevRequest();
            final PendingAd pending = new PendingAd();
            pending.slotId = slotId;
            pending.loader = loader;
            addPending(pending);
            // The timeout uses the same hash addPending used as the key, so it looks up this
            // entry.
            removeAfterTimeout(pending.hashCode());

        }
    }

    public static void load(String slotId, RewardAdLoadListener adLoadListener) {
        load(slotId, null, adLoadListener);
    }

    public static void postLoad(final RewardAdLoader loader) {
        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loader.load();
            }
        });
    }


    public static void addPending(PendingAd pending) {
        pendingAds.put(pending.hashCode(), pending);
    }

    public static void flushPending() {
        if (!UiThread2.isInitialized()) {
            return;
        }
        PendingAd pending;
        // Walks entries by index with keyAt and loads on the calling thread rather than through
        // postLoad; the map is cleared after every entry has been tried.
        for (int i = 0; i < pendingAds.size(); i++) {
            pending = pendingAds.get(pendingAds.keyAt(i));
            if (null != pending && null != pending.loader) {
                pending.loader.load();
            }
        }
        pendingAds.clear();
    }

}
