/*
 * Drops repeat clicks: onClick forwards to onSafeClick only when more than CLICK_INTERVAL_MS have
 * passed since the last forwarded click.
 */
package unnamed;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;

@NBSInstrumented
public abstract class DebouncedClickListener implements View.OnClickListener {
  public static final int CLICK_INTERVAL_MS = 1000;
  private long lastClickTime = 0;

  public abstract void onSafeClick(View view);

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    long currentTime = Calendar.getInstance().getTimeInMillis();
    // The first click always passes. After a click at 5000 ms, a click at 6000 is dropped because
    // 1000 is not greater, and one at 6001 passes.
    if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
      lastClickTime = currentTime;
      onSafeClick(view);
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
