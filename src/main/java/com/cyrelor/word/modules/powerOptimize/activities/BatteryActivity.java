/*
 * Runs two independent jobs from onCreate. The battery receiver rewrites the level, state and
 * saved-time text on every reading. The app scan runs in ScanTask while a progress animation
 * plays. showApps is where they meet: it is called when the scan ends, when the animation
 * completes and on every resume. It acts only once both progressDone and drainingApps are set; it
 * then filters out the white list and reveals the list and the optimize button.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.powerOptimize.adapter.AppListAdapter;
import com.cyrelor.word.modules.powerOptimize.views.BatterySaverTextProgress;

import java.util.ArrayList;
import java.util.List;

import app.core.AppInfo;
import app.core.AppKiller;
import app.core.AsyncLoader;
import app.core.BatteryInfo;
import app.core.ProcessScanner;
import app.core.WhiteListStore;

/**
 * Battery saver screen: the battery level and state from the battery broadcast, a scan of the
 * apps that drain it (those on the saver's white list left out), and optimizing, which stops the
 * ticked apps and goes on to the clean animation (type 0) and its result page.
 */
public class BatteryActivity extends AbstractBaseActivity {

    /**
     * The latest reading; formatSavedTime reads its estimate, so optimize and showBattery rely on
     * it having been set.
     */
    public BatteryInfo batteryInfo;
    /**
     * Null while the scan runs, which showApps treats as not ready; after showApps it holds only
     * the apps not on the white list.
     */
    public List<AppInfo> drainingApps;
    public boolean progressDone;
    public TextView levelText, stateText, timeText, countText, optimizeButton;
    public BatterySaverTextProgress scanProgress;
    public AppListAdapter adapter;

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBattery(new BatteryInfo(intent));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        setTitle(R.string.h4_title_battery);
        levelText = (TextView) findViewById(R.id.tv_battery_level);
        stateText = (TextView) findViewById(R.id.tv_battery_state);
        timeText = (TextView) findViewById(R.id.tv_battery_time);
        countText = (TextView) findViewById(R.id.tv_app_count);
        optimizeButton = (TextView) findViewById(R.id.btn_optimize);
        scanProgress = (BatterySaverTextProgress) findViewById(R.id.battery_scan_progress);
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_app_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter();
        listView.setAdapter(adapter);
        optimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimize();
            }
        });
        // the sticky broadcast gives the current reading at once, later ones update it
        Intent sticky = registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver returns the last sticky battery intent, or null when there is none, in
        // which case the text waits for the first broadcast.
        if (sticky != null) {
            showBattery(new BatteryInfo(sticky));
        }
        // The listener is attached before the animation starts, so its completion cannot pass
        // unheard.
        scanProgress.setStateListener(new BatterySaverTextProgress.StateListener() {
            @Override
            public void onComplete() {
                progressDone = true;
                showApps();
            }
        });
        scanProgress.startAnimation(2000);
        new ScanTask().execute();
    }

    public final void showBattery(BatteryInfo info) {
        batteryInfo = info;
        levelText.setText(info.getPercentage() + "%");
        // Only the charging and full status codes get their own text; every other status shows as
        // not charging.
        if (info.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING) {
            stateText.setText("正在充电");
        } else if (info.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
            stateText.setText("已充满");
        } else {
            stateText.setText("未充电");
        }
        // Must follow the assignment above, as formatSavedTime reads batteryInfo.
        timeText.setText(getString(R.string.battery_can_sava, formatSavedTime()));
    }

    /** The time an optimizing saves, e.g. "45 分钟" or "2 小时 5 分钟". */
    public final String formatSavedTime() {
        // Index 0 holds the hours and index 1 the minutes; when the hours are 0, only the minutes
        // are written.
        List<Integer> time = batteryInfo.getEstimatedTime();
        if (time.get(0) == 0) {
            return time.get(1) + " 分钟";
        }
        return time.get(0) + " 小时 " + time.get(1) + " 分钟";
    }

    /** Shows the draining apps once both the scan and its progress bar are done. */
    public final void showApps() {
        // Whichever of the scan and the animation finishes second gets past this gate; a resume
        // before both are done returns here too.
        if (!progressDone || drainingApps == null) {
            return;
        }
        // The white list is read on every call, so packages added on the white-list screen drop
        // out when this screen resumes. Apps filtered out are removed from drainingApps and do not
        // return while this screen lives.
        List<String> whiteList = WhiteListStore.getPackages();
        List<AppInfo> shown = new ArrayList<>();
        for (AppInfo app : drainingApps) {
            if (!whiteList.contains(app.getPackageName())) {
                shown.add(app);
            }
        }
        drainingApps = shown;
        scanProgress.setVisibility(View.GONE);
        countText.setText(getString(R.string.h2_draining_apps, shown.size()));
        adapter.setNewData(shown);
        optimizeButton.setVisibility(View.VISIBLE);
    }

    public final void optimize() {
        List<AppInfo> selected = new ArrayList<>();
        for (AppInfo app : drainingApps) {
            if (app.isSelected()) {
                selected.add(app);
            }
        }
        // Stopping is skipped when nothing is ticked; the animation opens either way, with app_num
        // 0.
        if (selected.size() > 0) {
            AppKiller.killProcessesAsync(this, selected, null);
        }
        // The extras carry the number of stopped apps and the saved-time text for the next screen.
        startActivity(new Intent(this, CleanAnimActivity.class).putExtra("type", 0)
                .putExtra("app_num", selected.size())
                .putExtra("tip", formatSavedTime()));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actions_battery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_battery_whitelist) {
            // When this screen resumes after the white-list screen, onResume runs showApps, which
            // applies any changes.
            startActivity(new Intent(this, WhiteListSaveActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from the white list: apps put on it leave the list
        showApps();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver in onCreate, so the receiver does not stay registered to
        // a finished activity.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    public class ScanTask extends AsyncLoader<Void, Void, List<AppInfo>> {

        @Override
        public List<AppInfo> doInBackground(Void... params) {
            // the same scan as the phone boost: from Android O on the installed apps, before it
            // the apps with running services
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return ProcessScanner.newInstance().scanInstalledApps(BatteryActivity.this, 0);
            }
            return ProcessScanner.newInstance().getPowerConsumingApps();
        }

        @Override
        public void onPostExecute(List<AppInfo> apps) {
            super.onPostExecute(apps);
            // A null result becomes an empty list, so showApps can still get past its gate and
            // show zero apps.
            drainingApps = apps == null ? new ArrayList<AppInfo>() : apps;
            // Every app starts ticked, so optimize stops all the listed apps unless some are
            // unticked.
            for (AppInfo app : drainingApps) {
                app.setSelected(true);
            }
            showApps();
        }
    }
}
