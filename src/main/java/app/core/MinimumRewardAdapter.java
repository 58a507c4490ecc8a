/*
 * Accepts a placement only when its ad unit id passes isWebUrl, and "shows" it by opening that
 * address with an ACTION_VIEW intent. A successful start reports show and a finished reward; a
 * start no activity can handle reports an unfinished one. The shown flag ties the calls together:
 * loadAd clears it, showAd sets it, and isReady is false while it is set, so each load allows one
 * show.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zendeza.mediation.RewardAdShowListener;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.reward.BaseRewardAdapter;

/**
 * URL reward: the flow step's placement id is a web address; the "video" is that page opened in
 * the browser, and opening it earns the reward.
 */
public class MinimumRewardAdapter extends BaseRewardAdapter {
    public boolean shown = false;

    public MinimumRewardAdapter(Context context, AdConfigBean.DspEngine dspEngine) {
        super(context, dspEngine);
    }

    @Override
    public DspType getDspType() {
        return DspType.MINIMUM_REWARD;
    }

    @Override
    public boolean isReady() {
        return !shown && isWebUrl(getAdUnitId());
    }

    @Override
    public void loadAd() {
        shown = false;
        if (isWebUrl(getAdUnitId())) {
            onADLoaded(this);
        } else {
            onADError("no reward url");
        }
    }

    @Override
    public void showAd(RewardAdShowListener adShowListener) {
        if (!isReady()) {
            return;
        }
        setAdShowListener(adShowListener);
        // Set before the start and left true even when it fails; only the next loadAd clears it.
        shown = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getAdUnitId()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            onADShow();
            onADFinish(true);
        } catch (ActivityNotFoundException e) {
            onADFinish(false);
        }
    }

    public static boolean isWebUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
