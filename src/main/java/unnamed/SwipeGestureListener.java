/*
 * Turns fling gestures into left and right swipe callbacks. The constructor converts the distance
 * threshold from dp to pixels and scales the system minimum fling velocity for the speed
 * threshold. onFling accepts a fling only when it is long, fast and clearly horizontal in both
 * distance and speed. The sign of the horizontal velocity chooses the direction.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dream.wedding.base.BaseApplication;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final String TAG = "WipeRightGestureListener";
    /**
     * 水平滑动最小距离 （dp）
     */
    public static final float DISTANCE_THRESHOLD_DP = 80;
    /**
     * 水平滑动最小速度相对系统最小fling速度的倍数
     */
    public static final float VELOCITY_FACTOR = 3.0f;
    /**
     * 水平方向滑动总距离必须是垂直方向滑动总距离的HORIZONTAL_RATIO倍以上才能被确认是水平方向滑动
     */
    public static final float HORIZONTAL_RATIO = 2.0f;
    /**
     * 水平方向滑动速度必须是垂直方向滑动速度的VELOCITY_RATIO倍以上才能被确认是水平方向滑动
     */
    public static final float VELOCITY_RATIO = 1.5f;

    private SwipeListener listener;

    public SwipeGestureListener(SwipeListener listener) {
        this.listener = listener;
        BaseApplication context = BaseApplication.getInstance();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        // With density 3.0 this is 80 * 3.0 = 240 px.
        minSwipeDistance = DISTANCE_THRESHOLD_DP * density;
        // A system minimum fling velocity of 150 px/s would give 450.
        minSwipeVelocity = viewConfiguration.getScaledMinimumFlingVelocity() * VELOCITY_FACTOR;
    }

    /**
     * Public and non-final, so callers can change both thresholds after construction.
     */
    public float minSwipeDistance;
    public float minSwipeVelocity;

    /**
     * @Description 获取手势拖动的方向 触发事件
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Returns true to consume a horizontal fling even when no listener is set; other flings
        // return false.
        if (isHorizontalSwipe(e1, e2, velocityX, velocityY)) {
            if (listener != null) {
                // Positive velocityX means motion to the right.
                if (velocityX > 0) {
                    listener.onSwipeRight();
                } else {
                    listener.onSwipeLeft();
                }
            }
            return true;
        }
        return false;
    }

    private final boolean isHorizontalSwipe(MotionEvent e1, MotionEvent e2,
                                            float velocityX, float velocityY) {
        // If either event is null, dx and dy become 0, so dx cannot exceed the positive distance
        // threshold and the fling is rejected.
        final boolean hasBoth = e1 != null && e2 != null;
        final float dx = Math.abs(hasBoth ? e2.getX() - e1.getX() : 0.0f);
        final float dy = Math.abs(hasBoth ? e1.getY() - e2.getY() : 0.0f);
        final float vx = Math.abs(velocityX);
        final float vy = Math.abs(velocityY);
        final boolean isLongDistanceX = dx > minSwipeDistance;
        // With dx 300 and dy 100 the check passes (300 > 200); with dy 160 it fails (300 < 320).
        final boolean isHorizontalDistance = dx > Math.abs(dy)
                * HORIZONTAL_RATIO;
        final boolean isHorizontalVelocity = vx > minSwipeVelocity;
        // vx 900 passes against vy 500 (limit 750) and fails against vy 700 (limit 1050).
        final boolean isHorizontalSpeedGreaterThenVertical = vx > vy
                * VELOCITY_RATIO;
        return isLongDistanceX && isHorizontalDistance && isHorizontalVelocity
                && isHorizontalSpeedGreaterThenVertical;
    }
}
