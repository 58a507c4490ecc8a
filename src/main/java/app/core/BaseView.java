package app.core;

import android.content.Context;

/**
 * The view side of a presenter (see BasePresenter). A view that is a LifecycleOwner (an activity
 * or fragment) ties the presenter to its lifecycle.
 */
public interface BaseView {

    Context getContext();
}
