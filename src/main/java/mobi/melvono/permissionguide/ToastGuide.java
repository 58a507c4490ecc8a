/*
 * Shows the guide view inside a Toast. show builds a PermissionGuideView, widens the toast window
 * through its hidden window params, places the toast at the guide's offset, shows it and keeps it
 * weakly. scheduleDismiss then re-shows the toast from a Timer thread and, 5 s later on the main
 * looper, cancels both the toast and the timer.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import mobi.melvono.permissionguide.PermissionGuide.GuideRequest;

public class ToastGuide implements GuidePresenter {
    public WeakReference<Context> contextRef;
    /**
     * Weak, so a toast the system has released is not kept alive; updateToast then does nothing.
     */
    public WeakReference<Toast> toastRef;
    public GuideRequest request;

    public ToastGuide(Context context, @NonNull GuideRequest request) {
        this.contextRef = new WeakReference(context);
        this.request = request;
    }

    // Reads the toast's window params through the hidden getWindowParams()
    private WindowManager.LayoutParams getLayoutParams(Toast toast) {
        try {
            // getWindowParams is not public API. Where it is missing this returns null, and show
            // keeps the toast's default width and flags.
            Method method = Toast.class.getDeclaredMethod("getWindowParams", new Class[0]);
            method.setAccessible(true);
            WindowManager.LayoutParams result = (WindowManager.LayoutParams)method.invoke(toast, new Object[0]);
            return result;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void updateToast(int visibility) {
        if(this.toastRef != null) {
            Toast toast = (Toast)this.toastRef.get();
            if(toast != null) {
                // 0 shows the toast again; any other value cancels it.
                if(visibility == 0) {
                    toast.show();
                } else {
                    toast.cancel();
                }
            }
        }
    }

    private void scheduleDismiss() {
        final Timer timerRef = new Timer();
        // The first run is at 3 s and then every 3 s after that, but the timer is cancelled at 5
        // s, so normally it re-shows the toast once.
        timerRef.schedule(new TimerTask() {
            public void run() {
                ToastGuide.this.updateToast(0);
            }
        }, 3000L, 3000L);
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            public void run() {
                // Ends the guide 5 s after show: the toast is cancelled and the timer stopped, so
                // the timer cannot bring the toast back.
                ToastGuide.this.updateToast(4);
                timerRef.cancel();
            }
        }, 5000L);
    }

    @Override
    public boolean show() {
        if(this.contextRef == null) {
            return false;
        } else {
            Context context = (Context)this.contextRef.get();
            if(context == null) {
                return false;
            } else {
                try {
                    PermissionGuideView guideView = new PermissionGuideView(context, this.request);
                    // The empty text is replaced by guideView through setView below.
                    Toast toast = Toast.makeText(context, "", 1);
                    WindowManager.LayoutParams layoutParams = this.getLayoutParams(toast);
                    if(layoutParams != null) {
                        layoutParams.width = guideView.getGuideWidth();
                        layoutParams.flags = 8|16|128;
                    }

                    toast.setGravity(81, 0, guideView.getGuideY());
                    toast.setView(guideView);
                    toast.setMargin(0.0F, 0.0F);
                    toast.show();
                    // The reference is stored after show so that scheduleDismiss can reach this
                    // toast.
                    this.toastRef = new WeakReference(toast);
                    this.scheduleDismiss();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w("Toast", "Custom--> " + e.getMessage());
                    return false;
                }
            }
        }
    }
}
