/*
 * Adds and removes a floating view directly through the WindowManager, and its debounced clicks
 * open ServerSetActivity. The shown flag makes show and hide idempotent. setVisible toggles
 * visibility and the view's idle timer without detaching the view.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.dream.wedding.base.widget.floatview.FloatView;
import com.dream.wedding.module.user.ServerSetActivity;

public class FloatViewManager {
  private WindowManager.LayoutParams layoutParams;
  private Context context;
  private WindowManager windowManager;
  private FloatView floatView;
  /**
   * True between a show() and the matching hide(), so the view is never added twice or removed
   * while detached.
   */
  private boolean shown;

  public FloatViewManager(Context context) {
    layoutParams = new WindowManager.LayoutParams();
    floatView = null;
    shown = false;
    this.context = context;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  public void show() {
    if (shown) {
      return;
    }
    // Each show builds a new view, which shares the single LayoutParams object that is also passed
    // to addView.
    floatView = new FloatView(context, layoutParams, windowManager);
    floatView.setNoDuplicateClickListener(clickListener);
    windowManager.addView(floatView, layoutParams);
    shown = true;
  }

  public void hide() {
    if (!shown) {
      return;
    }
    floatView.cancelIdleTimer();
    windowManager.removeView(floatView);
    shown = false;
  }

  /**
   * floatView is null until show() first runs, so this must not be called before that.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      floatView.setVisibility(View.VISIBLE);
      floatView.startIdleTimer();
    } else {
      floatView.setVisibility(View.INVISIBLE);
      floatView.cancelIdleTimer();
    }
  }

  private DebouncedClickListener clickListener = new DebouncedClickListener() {
    @Override
    public void onSafeClick(View view) {
      ServerSetActivity.start(context);
    }
  };

  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      }
    }
  };
}
