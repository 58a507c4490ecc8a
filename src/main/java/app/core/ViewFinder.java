package app.core;

import android.support.annotation.IdRes;
import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups for the ButterKnife {@code *_ViewBinding} classes. Every lookup is a required one:
 * a missing view, or one of another type, throws IllegalStateException naming the field or
 * method it was meant for (the {@code who} text).
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findRequiredView(View source, @IdRes int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static View findView(View source, @IdRes int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAs(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, @IdRes int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
