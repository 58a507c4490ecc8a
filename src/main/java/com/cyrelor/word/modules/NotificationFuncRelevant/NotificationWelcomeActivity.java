package com.cyrelor.word.modules.NotificationFuncRelevant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import app.core.NotificationFilter;
import app.core.NotificationHelper;

/**
 * Welcome screen of the notification cleaner, shown while notification access is not granted: its
 * button opens the system page for that access; once it is granted the list screen takes over.
 */
public class NotificationWelcomeActivity extends AbstractBaseActivity {

    public static final int REQUEST_ACCESS = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_welcome);
        setTitle(R.string.h4_title_notification_welcome);
        findViewById(R.id.notification_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // as the other entries do before leaving for the system settings
                MyApp.initialized = false;
                NotificationHelper.getInstance().requestPermission(NotificationWelcomeActivity.this, REQUEST_ACCESS);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NotificationFilter.INSTANCE.isListenerEnabled(this)) {
            startActivity(new Intent(this, NotificationListActivity.class));
            finish();
        }
    }
}
