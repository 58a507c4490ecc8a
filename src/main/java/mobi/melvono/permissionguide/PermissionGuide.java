/*
 * Entry point for showing the permission guide. showGuide waits 500 ms on the main looper and then
 * tries a WindowGuide. If that fails, it asks GuideStrategy whether to use ActivityGuide or
 * ToastGuide, and logs which presenter ran and whether it worked. GuideRequest carries the
 * permissions and request code that every presenter receives.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.Serializable;

public class PermissionGuide {
    public PermissionGuide() {
    }

    // Tries the overlay window first, then falls back to the activity or the toast guide
    public static void showGuide(Context context, @NonNull GuideRequest request) {
        final Context realContext = context;
        final GuideRequest realRequest = request;
        // Posting to the main looper lets showGuide be called from any thread, since the
        // presenters add windows, show toasts or start an activity.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                boolean result = new WindowGuide(realContext, realRequest).show();
                if(!result) {
                    if(GuideStrategy.shouldUseActivityGuide()) {
                        result = new ActivityGuide(realContext, realRequest).show();
                        Log.w("PermissionGuide", result?"Current Guide By Activity show":"Current Guide By Activity show error");
                    } else {
                        result = new ToastGuide(realContext, realRequest).show();
                        Log.w("PermissionGuide", result?"Current Guide By Toast show":"Current Guide By Toast show error");
                    }
                } else {
                    Log.w("PermissionGuide", "Current Guide By Window show");
                }

            }
        }, 500L);
    }

    /**
     * The fields are public and unchecked: permissions stays null when the request is built with
     * create(), and requestCode defaults to 0.
     */
    public static class GuideRequest implements Serializable {
        public int requestCode;
        public String[] permissions;

        public static GuideRequest create() {
            return new GuideRequest();
        }

        public static GuideRequest createWithPermissions(String[] permissions) {
            GuideRequest request = create();
            request.permissions = permissions;
            return request;
        }

        public static GuideRequest createWithPermissionsAndCode(String[] permissions, int requestCode) {
            GuideRequest request = create();
            request.permissions = permissions;
            request.requestCode = requestCode;
            return request;
        }
    }
}
