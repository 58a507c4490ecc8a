package app.core;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener the *_ViewBinding classes set on bound views: butterknife's debouncing
 * listener, so a second tap in the same frame is ignored; subclasses implement doClick.
 */
public abstract class ClickAction extends DebouncingOnClickListener {
}
