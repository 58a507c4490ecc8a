package app.core;

/**
 * The model side of a presenter (see BasePresenter). A model that is also a LifecycleObserver is
 * tied to the view's lifecycle.
 */
public interface BaseModel {
}
