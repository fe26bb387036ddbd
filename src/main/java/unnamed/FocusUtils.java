/*
 * Follows or unfollows a target for the logged-in user, asking for confirmation in a dialog before
 * an unfollow request is sent through WeddingApi.updateFocus. When the user has no valid
 * certificate, both toggle methods open the login screen and send nothing. toggleFocusWithButton
 * also moves a FocusButton through in-progress, final or restored states. pendingRequests in the
 * singleton holds one key per target id while a request runs, so repeat taps only get a wait
 * toast. Every outcome clears that key before any result reaches the FocusCallback.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FocusButton;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class FocusUtils {
    public static final String TAG = "FocusUtils";
    // 关注的圈类型
    public static final int TYPE_FOCUS = 2;
    // 取消关注的圈类型
    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_OTHER = 3;

    private static FocusUtils instance;

    public static FocusUtils getInstance(){
        if (instance == null){
            instance = new FocusUtils();
        }
        return instance;
    }

    /**
     * Keys are TAG plus the id only, so the same id under different types shares one slot.
     */
    private List<String> pendingRequests = new ArrayList<>();

    public synchronized void toggleFocusWithButton(final BaseFragmentActivity activity,final long mId,
                                                   final int mType,
                                                   int action, @NonNull final FocusButton button,
                                                   @NonNull final FocusCallback callback) {
        // Without valid login, neither the button nor the callback is touched.
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, 110);
            return;
        }
        // Only TYPE_CANCEL asks for confirmation; every other action value, TYPE_OTHER included,
        // is sent as a follow.
        if (action == TYPE_CANCEL) {
            final CenterMessageDialog dialog = new CenterMessageDialog(activity);
            dialog.hideTitle();
            dialog.showTwoButtons("确定取消关注吗？",
                    "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The button enters UNFOCUSING only once this listener runs, just
                            // before the request is sent.
                            button.setState(FocusButton.FocusState.UNFOCUSING);
                            sendFocusRequest(activity,mId,mType,false,button,callback);
                        }
                    });
        }else{
            button.setState(FocusButton.FocusState.FOCUSING);
            sendFocusRequest(activity,mId,mType,true,button,callback);
        }
    }
    public synchronized void toggleFocus(final BaseFragmentActivity activity, final long mId,
                                                   final int mType,
                                                   int action,
                                                   @NonNull final FocusCallback callback) {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, 110);
            return;
        }
        if (action == TYPE_CANCEL) {
            final CenterMessageDialog dialog = new CenterMessageDialog(activity);
            dialog.hideTitle();
            dialog.showTwoButtons("确定取消关注吗？",
                    "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Passing null makes every response handler skip the button updates.
                            sendFocusRequest(activity,mId,mType,false,null,callback);
                        }
                    });
        }else{
            sendFocusRequest(activity,mId,mType,true,null,callback);
        }
    }

    private void sendFocusRequest(final BaseFragmentActivity activity,final long id,int type,
                                  final boolean isFocus,final FocusButton button,
                                  @NonNull final FocusCallback callback) {
        // A repeat call for an id already in flight only shows a toast; the callback is not
        // invoked.
        if (pendingRequests.contains(TAG + id)) {
            ToastUtil.showLong("请稍后...");
        } else {
            pendingRequests.add(TAG + id);
            WeddingApi.updateFocus(id, type, isFocus, new ResponseCallback<RootPojo>(){

                @Override
                public void onError(RootPojo errorPojo, String error, int errorCode) {
                    super.onError(errorPojo, error, errorCode);
                    pendingRequests.remove(TAG + id);
                    callback.onFocusResult(false, isFocus);
                    // Error code 4 sets the button to the requested state while the callback still
                    // reports failure.
                    if (errorCode == 4) {
                        // 错误码4：按请求的目标状态设置按钮
                        if (button != null){
                            if (isFocus) {
                                button.setState(FocusButton.FocusState.FOCUSED);
                            } else {
                                button.setState(FocusButton.FocusState.UNFOCUS);
                            }
                        }
                    } else {
                        // Other errors show the server message and put the button back to its
                        // state before the request.
                        ToastUtil.showLong(error);
                        if (button != null) {
                            if (isFocus) {
                                button.setState(FocusButton.FocusState.UNFOCUS);
                            } else {
                                button.setState(FocusButton.FocusState.FOCUSED);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    //网络失败
                    pendingRequests.remove(TAG + id);
                    // Network failures restore the previous button state without a toast.
                    callback.onFocusResult(false, isFocus);
                    if (button != null) {
                        if (isFocus) {
                            button.setState(FocusButton.FocusState.UNFOCUS);
                        } else {
                            button.setState(FocusButton.FocusState.FOCUSED);
                        }
                    }
                }

                @Override
                public void onResponse(RootPojo rootPojo, String error, int retCode) {
                    pendingRequests.remove(TAG + id);
                    // Only retcode 0 reports to the callback and sets the final state; other
                    // responses just clear the pending key.
                    if (rootPojo != null && rootPojo.retcode == 0){
                        callback.onFocusResult(true, isFocus);
                        if (button != null) {
                            if (isFocus) {
                                button.setState(FocusButton.FocusState.FOCUSED);
                            } else {
                                button.setState(FocusButton.FocusState.UNFOCUS);
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * isFocus is the requested direction, true for a follow.
     */
    public interface FocusCallback {
        void onFocusResult(boolean success, boolean isFocus);
    }
}
