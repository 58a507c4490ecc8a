package com.cyrelor.word.modules.NotificationFuncRelevant;

import android.os.Bundle;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Welcome screen of the notification cleaner, shown while notification access is not granted. Only
 * its title is shown so far.
 */
public class NotificationWelcomeActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_welcome);
        setTitle(R.string.h4_title_notification_welcome);
    }
}
