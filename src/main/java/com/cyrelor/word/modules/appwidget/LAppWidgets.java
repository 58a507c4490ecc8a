/*
 * Puts a home-screen widget on screen whose icon opens MainActivity. Every provider callback
 * passes the call to the framework and writes a log line. Only onUpdate builds the widget's views
 * and attaches the click intent.
 */
package com.cyrelor.word.modules.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.MainActivity;

import app.core.Logger2;

public class LAppWidgets extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Logger2.log("LAppWidgets", "===onAppWidgetOptionsChanged=====");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Logger2.log("LAppWidgets", "===onDeleted=====");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Logger2.log("LAppWidgets", "===onDisabled=====");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Logger2.log("LAppWidgets", "===onEnabled=====");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Logger2.log("LAppWidgets", "===onReceive=====");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Logger2.log("LAppWidgets", "===onRestored=====");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger2.log("LAppWidgets", "===onUpdate=====");

        // The launch intent carries the integer extra "action" set to 4097 for MainActivity to
        // read.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("action", 4097);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent and
        // replaces it, so a click delivers this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.activity_widget_booster);
        remoteViews.setOnClickPendingIntent(R.id.iv_launcher, pendingIntent);
        // The update targets the provider's ComponentName rather than the appWidgetIds passed in.
        // Every placed instance of this widget gets the same RemoteViews. The manager is fetched
        // again with getInstance instead of using the parameter.
        ComponentName componentName = new ComponentName(context, LAppWidgets.class);
        AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);
        appWidgetManager2.updateAppWidget(componentName, remoteViews);
    }
}
