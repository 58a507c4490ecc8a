/*
 * Settings page with a single entry that opens VirusWhiteAct, the white-list screen. onCreate
 * inflates the layout, looks up the views and then attaches the listeners. The toolbar arrow and
 * the system back press log the same event and close the page.
 */
package com.cyrelor.word.modules.main.viruskiller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import app.core.Analytics;

public class VirusSettingAct extends AbstractBaseActivity {
    public Toolbar toolbar;
    public LinearLayout whiteListLayout;

    /**
     * Depends on initViews having run first, because both listeners attach to fields that
     * initViews assigns.
     */
    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("csyfh_click");
                finish();
            }
        });
        whiteListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("eycxmd_click");
                // Opens the white-list screen on top of this one. This page stays on the back
                // stack, so leaving that screen returns here.
                startActivity(new Intent(VirusSettingAct.this, VirusWhiteAct.class));
            }
        });
    }

    /**
     * Only toolbar and whiteListLayout are kept in fields. The other lookups stay local to this
     * method.
     */
    public final void initViews() {
        ImageView bgView = findViewById(R.id.iv_bg_virus_detail);
        View view = findViewById(R.id.v_status);
        toolbar = findViewById(R.id.toolBar);
        TextView pageTitle = findViewById(R.id.toolbar_title);
        ImageView settings = findViewById(R.id.iv_virus_settings);
        RelativeLayout contentLayout = findViewById(R.id.rl_content);
        whiteListLayout = findViewById(R.id.ll_to_virus_white);
        ImageView arrowRight = findViewById(R.id.iv_arrow_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_setting);
        initViews();
        setListeners();
    }

    /**
     * Logs the same event as the toolbar arrow before finishing.
     */
    @Override
    public void onBackPressed() {
        Analytics.onEvent("csyfh_click");
        finish();
    }
}
