/*
 * A click listener that passes a click on to onThrottledClick only when ClickThrottler allows it
 * and then records the time for that view's id, with the whole handling wrapped in instrumentation
 * enter and exit calls.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 非重复点击回调
 * <p/>
 */
@NBSInstrumented
public abstract class ThrottledClickListener extends ClickThrottler implements View.OnClickListener {
    public ThrottledClickListener(Activity activity) {
        super(activity);
    }

    public ThrottledClickListener(Activity activity, long intervalMillis) {
        super(activity, intervalMillis);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isClickAllowed(v)) {
            // The time is stored before the callback and only for accepted clicks, so rejected
            // clicks never extend the window and clicks arriving during the callback are already
            // blocked.
            this.lastClickTimes.put(v.getId(), System.currentTimeMillis());
            onThrottledClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public abstract void onThrottledClick(View v);
}
