package app.core;

import java.util.HashMap;

/**
 * Keeps ViewModels by key; a model put under a key already in use replaces the old one, which is
 * cleared.
 */
public class ViewModelStore {
    public final HashMap<String, ViewModelBase> map = new HashMap<>();

    public final void put(String key, ViewModelBase viewModel) {
        ViewModelBase oldViewModel = map.put(key, viewModel);
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }

    public final ViewModelBase get(String key) {
        return map.get(key);
    }
}
