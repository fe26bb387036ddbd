package unnamed;

/**
 * Screen side of a request made for it: a loading state while the request runs, then a tip,
 * warning or error message.
 */
public interface LoadingView {

    void showLoading();

    void hideLoading();

    void showTip(String msg);

    void showWarning(String msg);

    void showError(String msg);
}
