/*
 * Reads a scan result that another screen kept in a static holder, ticks every app in it and lists
 * the apps. On the button it stops the ticked apps, then hands over to the clean animation. The
 * int extra "type" chooses both the source list and the animation type, and only type 1 adds the
 * temperature view.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.cpuCooling.view.CPUCleanView;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.core.AppInfo;
import app.core.AppKiller;

/**
 * List of the running apps found by the boost (extra "type" 7) or cooling (type 1, with the CPU
 * temperature text in "temp") scan. Every app starts ticked; the button stops the ticked ones and
 * goes on to the clean animation of the same type.
 */
public class AppListsActivity extends AbstractBaseActivity {

    public int type;
    public List<AppInfo> appList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lists);
        setTitle(R.string.h4_title_app_lists);
        // Without the extra, the type is 7, and any type other than 1 reads the boost result.
        type = getIntent().getIntExtra("type", 7);
        // the scan result the opening page kept
        appList = type == 1 ? CoolActivity.listCache.<AppInfo>getAppList()
                : NewBoostActivity.speedResultHolder.<AppInfo>getAppList();
        // The ticks are set on the AppInfo objects of the kept list itself, not on copies.
        for (AppInfo app : appList) {
            app.setSelected(true);
        }
        TextView countText = (TextView) findViewById(R.id.tv_app_count);
        countText.setText(getString(R.string.h2_running_apps, appList.size()));
        TextView cleanButton = (TextView) findViewById(R.id.btn_clean);
        if (type == 1) {
            cleanButton.setText("一键降温");
            showTemperature(getIntent().getCharSequenceExtra("temp"));
        } else {
            cleanButton.setText("一键加速");
        }
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_app_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        AppListAdapter adapter = new AppListAdapter();
        listView.setAdapter(adapter);
        adapter.setNewData(appList);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
    }

    /** "35℃": the number with the state text that fits it. */
    public final void showTemperature(CharSequence tempText) {
        // Every non-digit character is stripped, so "35℃" gives 35; text with no digits, or no
        // extra at all, leaves the CPU view untouched.
        String digits = tempText == null ? "" : tempText.toString().replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return;
        }
        CPUCleanView cpuView = (CPUCleanView) findViewById(R.id.cpu_clean_view);
        cpuView.isShowDetail = true;
        cpuView.setHintTextStringByCpuTemp(Integer.parseInt(digits));
        cpuView.setVisibility(View.VISIBLE);
    }

    public final void clean() {
        List<AppInfo> selected = new ArrayList<>();
        for (AppInfo app : appList) {
            if (app.isSelected()) {
                selected.add(app);
            }
        }
        // Nothing is stopped when no app is ticked, but the animation still opens.
        if (selected.size() > 0) {
            AppKiller.killProcessesAsync(this, selected, null);
        }
        // The same type is passed on so the animation matches the scan; finish takes this list off
        // the back stack.
        startActivity(new Intent(this, CleanAnimActivity.class).putExtra("type", type));
        finish();
    }
}
