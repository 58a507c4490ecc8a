package mobid.anasutil.anay.lited;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.vellaren.stats.StatPolling;

import mobid.anasutil.anay.lited.log.LocalLog;

/**
 * Runs the stats jobs queued by StatPolling off the main thread. The driver extra names the
 * StatPolling subclass that does the work: "anay_action_stat_polling" runs its poll, any other
 * action is handed to its handleAction.
 */
public class StatService extends JobIntentService {

    public static final int JOB_ID = 0x5354;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, StatService.class, work);
    }

    public static void enqueueWork(Context context, Class<?> cls, Intent work) {
        enqueueWork(context, cls, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String action = intent.getAction();
        String driver = intent.getStringExtra("anay_action_stat_polling_driver_key");
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(driver)) {
            return;
        }
        try {
            StatPolling polling = (StatPolling) Class.forName(driver).newInstance();
            if ("anay_action_stat_polling".equals(action)) {
                polling.doPoll();
            } else {
                polling.handleAction(action);
            }
        } catch (Exception e) {
            LocalLog.e("stat driver failed: " + driver);
        }
    }
}
