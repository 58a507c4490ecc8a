/*
 * Abstracts where work runs: it runs disk I/O tasks, posts tasks to the main thread, and checks
 * whether the caller is on the main thread.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ThreadExecutor {

    public abstract void executeOnDiskIO(@NonNull Runnable runnable);

    public abstract boolean isMainThread();

    public abstract void postToMainThread(@NonNull Runnable runnable);
}
