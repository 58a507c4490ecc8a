/*
 * Base class for view models; onCleared does nothing unless a subclass overrides it.
 */
package app.core;

public abstract class ViewModelBase {
    public void onCleared() {

    }
}
