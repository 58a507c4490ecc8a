package mobid.anasutil.anay.lited;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Device values the stats and config requests carry: the advertising id and the device's A/B
 * bucket.
 */
public class BaseDataProvider {

    private static final String PREFS = "mobid_anay_base";
    private static final String KEY_BUCKET = "bucket_id";
    /** Buckets are numbered 0 to BUCKETS - 1. */
    private static final int BUCKETS = 100;

    /**
     * The Google advertising id. No advertising-id provider (Google Play services) is part of the
     * app, so no id can be read and the answer is the empty string, as when the id is unavailable.
     */
    public static String getGaid(Context context) {
        return "";
    }

    /**
     * The device's bucket (0-99), drawn at random on first use and kept, so the same device always
     * falls into the same bucket.
     */
    public static synchronized int getBucketId(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int bucket = sp.getInt(KEY_BUCKET, -1);
        if (bucket < 0 || bucket >= BUCKETS) {
            bucket = new Random().nextInt(BUCKETS);
            sp.edit().putInt(KEY_BUCKET, bucket).apply();
        }
        return bucket;
    }
}
