package com.cyrelor.word.modules.NotificationFuncRelevant;

import android.os.Bundle;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * List of the intercepted notifications. Only its title is shown so far.
 */
public class NotificationListActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        setTitle(R.string.h4_title_notification_list);
    }
}
