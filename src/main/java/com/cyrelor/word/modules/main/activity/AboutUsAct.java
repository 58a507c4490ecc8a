/*
 * Shows an about screen. onCreate inflates the layout, finds the views through findViews and makes
 * the toolbar's navigation button close the screen. The protocol and privacy texts open
 * PrivacyActivity with "title" and "url" extras, but only when
 * FeatureAccessChecker.isFastActionAllowed() returns true. The version text is filled from
 * VersionFormatter.
 */
package com.cyrelor.word.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import app.core.AppContext;
import app.core.FeatureAccessChecker;
import app.core.VersionFormatter;

public class AboutUsAct extends AbstractBaseActivity {


    public Toolbar toolbar;
    public TextView versionText;
    public TextView protocolText;
    public TextView privacyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // findViews must run after setContentView, because findViewById searches the layout that
        // was just inflated. The listeners below call protocolText and privacyText without a null
        // check, so both ids must exist in activity_about_us.
        findViews();
        // Only the toolbar is null-checked. Without it, the toolbar simply gets no navigation
        // action.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link does nothing unless FeatureAccessChecker.isFastActionAllowed() returns true. The
                // privacy link below applies the same gate.
                if (!FeatureAccessChecker.isFastActionAllowed()) {
                    return;
                }
                Intent intent = new Intent(AboutUsAct.this, PrivacyActivity.class);
                intent.putExtra("title", getString(R.string.str_user_protocol));
                // PrivacyActivity receives the screen title and the document address as extras.
                // Both links use the same keys, so one activity serves both documents.
                intent.putExtra("url", "https://docs.example/doc/user-protocol");
                startActivity(intent);
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FeatureAccessChecker.isFastActionAllowed()) {
                    return;
                }
                Intent intent = new Intent(AboutUsAct.this, PrivacyActivity.class);
                intent.putExtra("title", getString(R.string.str_privacy));
                intent.putExtra("url", "https://docs.example/doc/privacy-policy");
                startActivity(intent);
            }
        });
        // The version name gets a "v" prefix, so a version name of 1.2.0 is displayed as v1.2.0.
        versionText.setText("v" + VersionFormatter.getVersionName(AppContext.getContext()));
    }


    public final void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_report);
        versionText = (TextView) findViewById(com.zendeza.mediation.tt.R.id.tv_app_version);
        protocolText = (TextView) findViewById(R.id.tv_to_user_protocol);
        privacyText = (TextView) findViewById(R.id.tv_to_user_privacy);
    }


}
