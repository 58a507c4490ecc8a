/*
 * Contract for anything that supplies a ViewModelStore; the result is annotated as never null.
 */
package app.core;

import android.support.annotation.NonNull;

public interface ViewModelStoreProvider {

    @NonNull
    ViewModelStore getViewModelStore();
}
