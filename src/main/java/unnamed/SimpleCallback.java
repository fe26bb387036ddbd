/*
 * Callback for the start, success and failure of a load.
 */
package unnamed;

public interface SimpleCallback {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailed();


}
