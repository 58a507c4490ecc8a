package com.cyrelor.word.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.Analytics;

/**
 * Told when the user swipes away a reminder of the junk service; reports the "Delete_" event the
 * notification carries.
 */
public class DeleteNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.getBooleanExtra("Notification", false)) {
            return;
        }
        String action = intent.getStringExtra("deleteAction");
        if (!TextUtils.isEmpty(action)) {
            Analytics.trackEvent(action);
        }
    }
}
