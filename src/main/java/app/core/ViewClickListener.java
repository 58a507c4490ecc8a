package app.core;

import android.view.View;

/**
 * Callback invoked with the clicked view.
 */
public interface ViewClickListener {

    /**
     * This is called when a view has received a click.
     *
     * @param v The view that was clicked.
     */
    void onClick(View v);
}
