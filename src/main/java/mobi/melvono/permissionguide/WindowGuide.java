/*
 * Shows the guide view as a system window through WindowManager and removes it after 5 s. show
 * returns false when the context is gone, when there is no WindowManager, or when GuideStrategy
 * asks for an overlay check and the overlay grant is missing. Otherwise it adds the view, keeps it
 * weakly and posts dismiss. PermissionGuide treats false as the signal to try another presenter.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewParent;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import mobi.melvono.permissionguide.PermissionGuide.GuideRequest;

public class WindowGuide implements GuidePresenter {
    public WeakReference<Context> contextRef;
    public WeakReference<PermissionGuideView> viewRef;
    public GuideRequest request;

    public WindowGuide(Context context, @NonNull GuideRequest request) {
        this.contextRef = new WeakReference(context);
        this.request = request;
    }

    private WindowManager.LayoutParams createLayoutParams(Context context, PermissionGuideView view) {
        // The window type comes from WindowTypeUtil according to API level. The format and flags
        // passed here are replaced by the assignments below, which are the values that take
        // effect.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, WindowTypeUtil.getWindowType(), 256, -3);
        layoutParams.format = 1;
        layoutParams.flags = 8|32;
        layoutParams.gravity = 49;
        // The height from getGuidView and the width from getGuideWidth override the sizes passed
        // to the constructor.
        layoutParams.height = view.getGuidView();
        layoutParams.width = view.getGuideWidth();
        // For example, a screen height of 2000, getGuidView of 187 and getGuideY of 0 give y =
        // 2000 - 187 - 0 = 1813. DisplayUtil caches the screen height from its first call.
        layoutParams.y = DisplayUtil.getScreenHeight(context) - view.getGuidView() - view.getGuideY();
        return layoutParams;
    }

    private void scheduleRemoval() {
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            public void run() {
                WindowGuide.this.dismiss();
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
                WindowManager windowManager = (WindowManager)context.getSystemService("window");
                if(windowManager == null) {
                    return false;
                } else if(GuideStrategy.shouldCheckOverlayPermission() && !PermissionUtil.canDrawOverlay(context)) {
                    return false;
                } else {
                    try {
                        PermissionGuideView guideView = new PermissionGuideView(context, this.request);
                        WindowManager.LayoutParams layoutParams = this.createLayoutParams(context, guideView);
                        // addView can throw, for example when the system refuses the window type;
                        // the catch logs the error and returns false.
                        windowManager.addView(guideView, layoutParams);
                        this.viewRef = new WeakReference(guideView);
                        this.scheduleRemoval();
                        return true;
                    } catch (Exception e) {
                        Log.w("WindowManager", "Custom--> " + e.getMessage());
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Checks each link in turn and removes the view only when it is still attached to a parent.
     */
    public boolean dismiss() {
        if(this.contextRef == null) {
            return false;
        } else {
            Context context = (Context)this.contextRef.get();
            if(context == null) {
                return false;
            } else if(this.viewRef == null) {
                return false;
            } else {
                PermissionGuideView guideView = (PermissionGuideView)this.viewRef.get();
                if(guideView == null) {
                    return false;
                } else {
                    // A null parent means the view is no longer in a window, so removeView is
                    // skipped.
                    ViewParent viewParent = guideView.getParent();
                    if(viewParent == null) {
                        return false;
                    } else {
                        WindowManager windowManager = (WindowManager)context.getSystemService("window");
                        if(windowManager == null) {
                            return false;
                        } else {
                            windowManager.removeView(guideView);
                            return false;
                        }
                    }
                }
            }
        }
    }
}
