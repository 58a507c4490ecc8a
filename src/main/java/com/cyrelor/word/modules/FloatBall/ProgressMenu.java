/*
 * Menu view that shows the device's used-memory percentage in a CircularProgressView. It polls the
 * value every 2 seconds on a Handler and switches to red artwork at 70 percent and up. On each
 * poll it also reports through StateListener whether the app's own process is in the foreground,
 * calling onDismiss when it is and onShow when it is not.
 */
package com.cyrelor.word.modules.FloatBall;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.many.happy.weather.R;

import java.util.List;

import app.core.MemoryUtil;

public class ProgressMenu extends LinearLayout {
    public Handler handler;
    public Runnable updateRunnable;
    public Context context;
    public CircularProgressView progressView;
    public StateListener listener;
    public ImageView progressImage;

    public ProgressMenu(Context context, int progress, StateListener listener) {
        super(context);

        handler = new Handler();
        updateRunnable = new UpdateRunnable();
        this.context = context;
        View rootLayout = inflate(context, R.layout.progress_menu, null);

        this.listener = listener;


        progressView = (CircularProgressView) rootLayout.findViewById(R.id.cpv_progress);
        progressImage = (ImageView) rootLayout.findViewById(R.id.iv_progress);
        RelativeLayout rl_progress = (RelativeLayout) rootLayout.findViewById(R.id.rll_progress);


        // The first poll comes 2 seconds after construction; until then the ring shows the
        // progress passed in.
        handler.postDelayed(updateRunnable, 2000);
        progressView.setProgress(progress);

        addView(rootLayout);
    }



    public void setDragState(boolean dragging) {

        progressView.setDragState(dragging);

        if(dragging) {
            progressView.setBackground(null);

        } else {
            // Restores the normal background even above 70 percent; the next poll puts the red one
            // back.
            progressView.setBackground(getResources().getDrawable(R.drawable.icon_spback));
        }
    }

    private class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            try {
                String progress = MemoryUtil.getUsedPercent(context) + "%";

                // The percent sign appended above is cut off again so the number can be parsed. A
                // value that is not a plain integer throws, the catch prints it and the repost at
                // the end is skipped, so polling stops.
                int index = progress.indexOf("%");
                String prg = progress.substring(0, index);
                int prgInt = Integer.valueOf(prg);
                progressView.setProgress(prgInt);

                if (prgInt < 70) {
                    progressView.setBackground(getResources().getDrawable(R.drawable.icon_spback));
                    progressImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_spback_prg));
                } else {
                    progressView.setBackground(getResources().getDrawable(R.drawable.icon_spback_red));
                    progressImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_spback_redprg));
                }

                Log.e("progress", "" + prgInt);

                if (isAppForeground()) {
                    listener.onDismiss();
                } else {
                    listener.onShow();
                }

                handler.postDelayed(this, 2000);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAppForeground() {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        if(processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
            // Importance 100 is ActivityManager's IMPORTANCE_FOREGROUND, so only a foreground
            // process whose name equals the package name counts.
            if (appProcess.processName.equals(packageName) && appProcess.importance == 100) {
                return true;
            }
        }
        return false;
    }

    public interface StateListener {
        void onShow();

        void onDismiss();
    }
}
