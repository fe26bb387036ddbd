/*
 * Callbacks a screen implements to show appointment progress and outcome messages.
 */
package unnamed;

public interface AppointView {

    void showError(String message);

    void showWarning(String message);

    void showSuccess(String message);

    void showLoading();

    void hideLoading();
}
