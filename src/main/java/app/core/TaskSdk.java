package app.core;

import android.content.Context;

/**
 * Start of the coin task system: keeps the application context and the report provider.
 */
public class TaskSdk {
    public static Context context;
    public static ReportProvider reportProvider;

    public static void init(Context ctx, ReportProvider provider) {
        context = ctx.getApplicationContext();
        reportProvider = provider;
    }
}
