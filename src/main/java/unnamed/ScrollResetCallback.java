package unnamed;

/**
 * Told when a tab's list has been scrolled back to its top, so the host can reset its own
 * header and tab strip.
 */
public interface ScrollResetCallback {
    void onScrollReset();
}
