/*
 * Hosts the network speed test fragment and manages how the user leaves it. A non-empty "from"
 * intent extra marks an entry from outside the app. That entry logs an event and, when "showAd" is
 * true, loads an interstitial ad. The back button reopens MainActivity when needed and then closes
 * this screen.
 */
package com.cyrelor.word.modules.main.netspeedtest;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import butterknife.OnClick;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import app.core.Analytics;
import app.core.AdLoader2;
import app.core.ServerConfig;

public class NetSpeedTestActivity extends BaseActivity {
    public boolean fromExternal = false;//用户是否是从外部场景进入的app

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_speed_test;
    }

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this, false);
        // External entry is detected only from a non-empty "from" extra; "showAd" defaults to
        // false when absent.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            // The ad load depends on "showAd", but the event and the fromExternal flag are set on
            // every external entry.
            if (getIntent().getBooleanExtra("showAd", false))
                AdLoader2.loadInterstitialAd(ServerConfig.codeConstants.codeSix);
            Analytics.logEvent(
                    "external_click",
                    Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
            fromExternal = true;
        }
        // Added only when no fragment is present yet; argument 2 is passed as-is to the fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_speed) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_speed, NetSpeedTestFrag.newInstance(2)).commit();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // MainActivity is started when it has not been created or when entry came from outside, so
        // leaving here reaches the main screen; finish runs in every case.
        if (!MainActivity.isCreated||fromExternal)
            startActivity(new Intent(this,MainActivity.class));
        finish();
    }
}
