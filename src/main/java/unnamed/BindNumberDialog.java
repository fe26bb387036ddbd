/*
 * Keeps a single phone-binding dialog for the current activity in static fields: getInstance
 * reuses it for the same activity, builds a new one when another activity asks, and a lifecycle
 * callback drops both references when the remembered activity is destroyed. Each dialog owns a
 * presenter. requestBind sends the bind request through that presenter, and the presenter's
 * listener hands the response to the phone view along with the returned number.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.BindNumberResponse;

/**
 * One shared dialog per activity, held in static fields until a different activity asks for it
 * or the remembered activity is destroyed.
 */
public class BindNumberDialog extends Dialog {
    private static BaseFragmentActivity activity;
    private static BindNumberDialog instance;
    /**
     * Registered on the application by getInstance. It reacts only to the remembered activity,
     * then removes itself so later destructions are ignored.
     */
    private static final Application.ActivityLifecycleCallbacks CLEAR_ON_DESTROY =
            new SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                        activity = null;
                        instance = null;
                    }
                }
            };
    private BindPhoneView bindView;
    private BindNumberPresenter presenter;

    private BindNumberDialog(Context context) {
        super(context, R.style.PersonalInfoDialog);
        initView(context);
    }

    public static BindNumberDialog getInstance(BaseFragmentActivity act) {
        if (act == activity) {
            if (instance == null) {
                instance = new BindNumberDialog(act);
            }
        } else {
            activity = act;
            // Unregistering first keeps the shared callback from being registered twice when the
            // activity changes.
            act.getApplication().unregisterActivityLifecycleCallbacks(CLEAR_ON_DESTROY);
            act.getApplication().registerActivityLifecycleCallbacks(CLEAR_ON_DESTROY);
            instance = new BindNumberDialog(act);
        }
        return instance;
    }

    private void initView(Context context) {
        if (bindView == null) {
            bindView = new BindPhoneView(context);
        }
        // The context is cast to BaseFragmentActivity, so a dialog can only be built from such an
        // activity; getInstance always passes one.
        presenter = new BindNumberPresenter((BaseFragmentActivity) context);
        presenter.setListener(response -> onBindNumberResponse(response));
    }

    private void onBindNumberResponse(BindNumberResponse response) {
        // String concatenation turns the phone value into text, so a null phone becomes the text
        // null.
        bindView.callPhone("" + response.getResp().getPhone(), "" + response.getResp().getPhone(),
                "" + response.getResp().getPhone());
    }

    public void requestBind(long businessLine, String referenceId, int phoneType, long merchantId, BindNumberDialog mInstance) {
        instance = mInstance;
        presenter.bindNumber(businessLine, referenceId, phoneType, merchantId);
    }
}
