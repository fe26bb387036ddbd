/*
 * Base for handling the result of a request, typed by the decoded result T. Subclasses must supply
 * onResponse and onFailure. The other hooks are optional overrides: a pre-load with raw JSON, no
 * network and cancel do nothing by default, and the error hook shows the message briefly. An
 * optional AvailabilityChecker, passed to the constructor, decides through isAvailable() whether
 * the callback still counts as live.
 */
package unnamed;

import okhttp3.Call;

public abstract class ResponseCallback<T> {

    private AvailabilityChecker mInnerAvailabilityChecker;

    public ResponseCallback() {
    }

    public ResponseCallback(AvailabilityChecker checker) {
        mInnerAvailabilityChecker = checker;
    }

    /**
     * Without a checker, as with the no-argument constructor, this always returns true; otherwise
     * it returns whatever the checker reports.
     */
    public boolean isAvailable() {
        if(mInnerAvailabilityChecker != null){
            return mInnerAvailabilityChecker.isAvailable();
        }
        return true;
    }

    public abstract void onResponse(T obj, String toastMessage, int code);
    /**
     * Empty by default, so a subclass that ignores the pre-loaded JSON need not override it.
     */
    public void onPreLoaded(String json, T obj){}
    public void onNoNetwork(){}
    public abstract void onFailure(Throwable throwable);
    public void cancel(Call call){}

    /**
     * 错误处理，默认提示 message
     */
    public void onError(T t, String message, int code) {
        // The default only displays the message; t and code are ignored unless a subclass
        // overrides this method.
        ToastUtil.showShort(message);
    }

}
