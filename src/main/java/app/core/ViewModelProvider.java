package app.core;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

public class ViewModelProvider {
    public final Factory factory;
    public final ViewModelStore store;

    public ViewModelProvider(@NonNull ViewModelStore store, @NonNull Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    @MainThread
    @NonNull
    public <T extends ViewModelBase> T get(@NonNull Class<T> modelClass) {
        // Local and anonymous classes have no canonical name, so they cannot form the default key.
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }

    @MainThread
    @NonNull
    public <T extends ViewModelBase> T get(@NonNull String key, @NonNull Class<T> modelClass) {
        ViewModelBase viewModel = store.get(key);

        // A stored instance of a different class under the same key is replaced by a new one from
        // the factory.
        if (modelClass.isInstance(viewModel)) {
            @SuppressWarnings("unchecked")
            T vm = (T) viewModel;
            return vm;
        }
        T t = factory.create(modelClass);
        // The store holds at most one instance per key; later calls with this key and class reuse
        // it.
        store.put(key, t);
        return t;
    }

    /**
     * Implementations of {@code Factory} interface are responsible to instantiate ViewModels.
     */
    public interface Factory {
        /**
         * Creates a new instance of the given {@code Class}.
         *
         * @param modelClass a {@code Class} whose instance is requested
         * @param <T>        The type parameter for the ViewModel.
         * @return a newly created ViewModel
         */
        @NonNull
        <T extends ViewModelBase> T create(@NonNull Class<T> modelClass);
    }
}
