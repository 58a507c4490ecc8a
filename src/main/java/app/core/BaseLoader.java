package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the presenters: holds the screen it works for, and the pending requests it started, so
 * that detaching the screen cancels them and no result reaches a screen that is gone.
 */
public class BaseLoader<V extends BaseContract> {
    public V view;
    public final List<Cancelable> cancelables = new ArrayList<Cancelable>();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        synchronized (cancelables) {
            for (Cancelable c : cancelables) {
                c.cancel();
            }
            cancelables.clear();
        }
    }

    public void addCancelable(Cancelable cancelable) {
        synchronized (cancelables) {
            cancelables.add(cancelable);
        }
    }
}
