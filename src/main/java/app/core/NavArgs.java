package app.core;

import android.os.Bundle;

/**
 * Arguments handed to a navigation destination.
 */
public class NavArgs {
    public final Bundle bundle;

    public NavArgs(Bundle bundle) {
        this.bundle = bundle;
    }
}
