/*
 * Schedules a one-shot timeout on the main looper; when it fires it logs, reports through
 * AdReporter, then forwards the message to an optional chained TimeoutListener. Set the public
 * fields, above all timeout in milliseconds, before calling setTimeout, because the handler reads
 * them when it runs.
 */
package com.zendeza.mediation.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendeza.mediation.base.L;

import app.core.AdReporter;

public abstract class BaseAdDataTimeoutReportListener implements TimeoutListener {

    public String sessionId;

    public String slotId;

    public String slotKey;

    public String platform;

    public String dspName;

    public String adKey;

    public long timeout;

    public TimeoutListener timeoutListener;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    String msgStr = "timeout error ,timeout:" + timeout;
                    onTimeout(msgStr);
                    break;
            }
        }
    };


    /**
     * Each call queues another message 256, so calling it twice produces two timeout reports.
     */
    public void setTimeout() {
        Message msg = handler.obtainMessage(256);
        handler.sendMessageDelayed(msg, timeout);
    }

    public BaseAdDataTimeoutReportListener() {
    }

    @Override
    public void onTimeout(String msg) {
        L.i("[%s-%s-%s] onRequestTimeout(%s)", dspName, slotId, adKey, msg);
        // The ad type sent is fixed to "reward" for every subclass, whatever format the ad
        // actually is.
        AdReporter.reportTimeout(
                sessionId, platform, "reward", slotId, slotKey, adKey, msg);

        if (timeoutListener != null) {
            timeoutListener.onTimeout(msg);
        }
    }


}
