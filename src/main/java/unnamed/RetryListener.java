package unnamed;

/**
 * 页面重试接口
 */
public interface RetryListener {
    /**
     * Called when the user asks the page to load again.
     */
    void retry();
}
