package app.core;

import android.support.annotation.NonNull;

/**
 * Narrows getLifecycle to return a LifecycleRegistry, which must never be null.
 */
@Deprecated
public interface LegacyLifecycleOwner extends LifecycleOwner {
    @NonNull
    @Override
    LifecycleRegistry getLifecycle();
}
