/*
 * Holds a group of Disposable items so they can be disposed together. isDraggable adds an item,
 * delete removes one without disposing it, isSelectable removes and disposes it, and dispose marks
 * the group done and disposes every held item through disposeAll. The volatile disposed flag is
 * read without a lock for a quick exit, then read again under the object's monitor before the list
 * is touched, so adds and removes cannot race with the final dispose.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, ItemActionCallback {

    /**
     * Created lazily on the first add and set to null by dispose. Being a LinkedList, it can hold
     * the same item twice, and delete drops only its first occurrence.
     */
    public List<Disposable> disposables;

    public volatile boolean disposed;

    @Override
    public boolean isSelectable(Disposable disposable) {
        // Returns false without disposing when the item is not held or the group is already
        // disposed.
        if (this.delete(disposable)) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isDraggable(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<Disposable> disposablesQueue = this.disposables;
                    if (disposablesQueue == null) {
                        disposablesQueue = new LinkedList();
                        this.disposables = disposablesQueue;
                    }

                    disposablesQueue.add(disposable);
                    return true;
                }
            }
        }

        // Reached only when the group is already disposed: the item is disposed now instead of
        // being kept, and false tells the caller it was not added.
        disposable.dispose();
        return false;
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            List<Disposable> set;
            synchronized (this) {
                if (this.disposed) {
                    return;
                }

                this.disposed = true;
                // The list is taken and cleared under the lock but disposed after the lock is
                // released, so the items' dispose calls never run while this monitor is held.
                set = this.disposables;
                this.disposables = null;
            }

            this.disposeAll(set);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        } else {
            synchronized (this) {
                if (this.disposed) {
                    return false;
                } else {
                    List<Disposable> set = this.disposables;
                    if (set != null && set.remove(disposable)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Disposes every item even when some throw, passing each failure to Exceptions.throwIfFatal
     * before recording it. One failure is rethrown as is; two or more are wrapped together in a
     * CompositeException.
     */
    public void disposeAll(List<Disposable> list) {
        if (list != null) {
            ArrayList<Throwable> errors = null;
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Disposable disposable = (Disposable) iterator.next();

                try {
                    disposable.dispose();
                } catch (Throwable throwable) {
                    Exceptions.throwIfFatal(throwable);
                    if (errors == null) {
                        errors = new ArrayList();
                    }

                    errors.add(throwable);
                }
            }

            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionHelper.rethrowUnchecked((Throwable) errors.get(0));
                } else {
                    throw new CompositeException(errors);
                }
            }
        }
    }
}
