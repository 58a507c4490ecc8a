/*
 * Lifecycle owner whose non-null getLifecycle returns the concrete LifecycleRegistry.
 */
package app.core;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

@Deprecated
public interface LegacyLifecycleOwner extends LifecycleOwner {
    @NonNull
    @Override
    LifecycleRegistry getLifecycle();
}
