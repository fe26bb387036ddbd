package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Lets taps up to the given dp beyond each edge of the view reach it, through a TouchDelegate
     * on its parent. Runs once the view is laid out.
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= ToolBox.dp2px(top);
                bounds.bottom += ToolBox.dp2px(bottom);
                bounds.left -= ToolBox.dp2px(left);
                bounds.right += ToolBox.dp2px(right);
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
