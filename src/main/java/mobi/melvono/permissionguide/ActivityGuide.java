/*
 * Shows the guide by starting PermissionTipsActivity with the request. The context is held only
 * weakly, so a guide that is still waiting to be shown does not keep it alive. show returns false
 * once the context has been collected; otherwise it returns whatever the start call returns.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import mobi.melvono.permissionguide.PermissionGuide.GuideRequest;
import mobi.melvono.permissionsdk.PermissionTipsActivity;

public class ActivityGuide implements GuidePresenter {
    public WeakReference<Context> contextRef;
    public GuideRequest request;

    public ActivityGuide(Context context, @NonNull GuideRequest request) {
        this.contextRef = new WeakReference(context);
        this.request = request;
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
                return PermissionTipsActivity.start(context, this.request);
            }
        }
    }
}
