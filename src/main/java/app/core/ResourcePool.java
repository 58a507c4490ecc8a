/*
 * Compiles WriteStatements from source with the key from the subclass's resolveKey, and keeps one
 * cached statement that is lent out through the inUse flag.
 */
package app.core;

import android.support.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ResourcePool {
    public final ResourceSource source;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile WriteStatement cachedResource;

    public ResourcePool(ResourceSource source) {
        this.source = source;
    }

    public final WriteStatement fetch() {
        String key = resolveKey();
        return source.compileStatement(key);
    }

    public final WriteStatement obtain(boolean preferCache) {
        if (!preferCache) {
            return fetch();
        }
        if (cachedResource == null) {
            cachedResource = fetch();
        }
        return cachedResource;
    }

    public void prepare() {
        source.ensureReady();
    }

    // Only one caller at a time gets the cached resource; the others get a fresh one.
    public WriteStatement acquire() {
        prepare();

        // Only the caller whose compareAndSet flips the flag gets the cached statement, until it
        // is handed back through release.
        return obtain(inUse.compareAndSet(false, true));
    }

    public abstract String resolveKey();

    public void release(WriteStatement resource) {
        // Releasing a fresh statement leaves the flag unchanged.
        if (resource == cachedResource) {
            inUse.set(false);
        }
    }
}
