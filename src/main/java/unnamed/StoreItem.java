package unnamed;

/**
 * An item kept in a ViewModelStore; told once it is dropped from the store.
 */
public abstract class StoreItem {

    /**
     * Called when the store replaces or clears this item, to release what it holds.
     */
    protected void onCleared() {
    }
}
