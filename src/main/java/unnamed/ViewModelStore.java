/*
 * Keeps StoreItems by string key and calls onCleared on each one it lets go of, whether replaced
 * under the same key or removed by clear.
 */
package unnamed;

import java.util.HashMap;

public class ViewModelStore {

    private final HashMap<String, StoreItem> store;

    public ViewModelStore() {
        store = new HashMap<>();
    }

    final void put(String key, StoreItem viewModel) {
        // Putting the same object again under its key still calls onCleared on it.
        StoreItem oldViewModel = store.put(key, viewModel);
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }

    final StoreItem get(String key) {
        return store.get(key);
    }

    /**
     * Clears internal storage and notifies StoreItems.
     */
    public final void clear() {
        for (StoreItem vm : store.values()) {
            vm.onCleared();
        }
        store.clear();
    }
}
