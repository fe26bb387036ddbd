package unnamed;

/**
 * Told when a channel filter panel has been applied, so the page can reload with the new params.
 */
public interface PtrRefreshHandler {
    void onFilterDone();
}
