/*
 * Shows a draggable floating icon in its own WindowManager window anchored at the bottom-right
 * corner, and moves it by editing the shared layoutParams. onTouchEvent keeps the finger's offsets
 * from the right and bottom screen edges. A drag makes the window follow the finger, and on
 * release the icon snaps to the finger's side through a chain of MSG_SNAP_STEP messages 16 ms
 * apart; a release without a drag is passed to the click listener. After two idle seconds a Timer
 * task posts MSG_IDLE, which shows the dark icon and starts a 150 ms timer whose MSG_SETTLE shows
 * a side icon and swallows the next tap. Timer threads only post messages, and every view and
 * layout change runs in the handler on the main looper.
 */
package com.dream.wedding.base.widget.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dream.wedding.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DebouncedClickListener;

public class FloatView extends ImageView {

    /**
     * Message codes for handler: idle darkening, settling to a side icon, and one frame of the
     * snap animation.
     */
    private static final int MSG_IDLE = 0;

    private static final int MSG_SETTLE = 1;

    private static final int MSG_SNAP_STEP = 2;

    /**
     * Delay between snap frames, about one frame at 60 Hz.
     */
    private static final int FRAME_DELAY_MS = 16;

    /**
     * Distance in pixels from the right screen edge to the finger, refreshed on every touch event;
     * on release after a drag it is overwritten with the snap destination x.
     */
    private float touchRightOffset;

    private float touchBottomOffset;

    /**
     * Window x at release; the snap moves from here toward the destination held in
     * touchRightOffset.
     */
    private float targetX;

    private boolean dragging = false;

    /**
     * True when the last snapping release was in the right half; MSG_SETTLE then shows the
     * right-side dark icon, otherwise the left-side one.
     */
    private boolean snapLeft = true;

    private Context context;

    private View view;

    private WindowManager.LayoutParams layoutParams;

    private WindowManager windowManager;

    private int lightIconRes;

    private int darkIconRes;

    private int darkLeftIconRes;

    private int darkRightIconRes;

    private int statusBarHeight;

    private int screenWidth;

    private int screenHeight;

    private float downX;

    private float downY;

    /**
     * True from any touch event until ACTION_UP; the idle task does not post while it is set.
     */
    private boolean touching = false;

    /**
     * Switches updatePosition from following the finger to starting the snap; cleared at the start
     * of every touch event.
     */
    private boolean snapping;

    /**
     * cancel or create idleTimer flag
     */
    private boolean idleCancelled;

    private boolean longPressCancelled;

    /**
     * 未触摸时，两秒后变更为深色图标
     */
    private Timer idleTimer;

    private TimerTask idleTask;

    private final int IDLE_DELAY_MS = 2000;

    /**
     * 深色图标显示150ms后变更为侧边图标
     */
    private Timer longPressTimer;

    private TimerTask longPressTask;

    private final int LONG_PRESS_DELAY_MS = 150;

    /**
     * 贴边动画的步数系数
     */
    private int animSpeed;



    /**
     * Frame counter of the snap, running from 0 to animSteps inclusive.
     */
    private int animStep;

    private int animSteps;

    /**
     * Signed distance from the release position to the destination; frame k subtracts k/animSteps
     * of it from targetX.
     */
    private float animDistance;


    /**
     * To prevent multiple clicks.
     */
    private boolean clickEnabled = true;

    /**
     * Window width and height in raw pixels, not scaled by display density.
     */
    private final int WINDOW_SIZE_PX = 150;

    private final int ICON_SIZE_PX = 150;

    private DebouncedClickListener clickListener;


    /**
     * 创建悬浮窗
     */
    public FloatView(Context context, WindowManager.LayoutParams params,
                     WindowManager windowManager) {
        super(context);

        this.context = context;
        view = this;
        dragging = false;
        this.windowManager = windowManager;
        layoutParams = params;

        lightIconRes = R.drawable.float_light;
        darkIconRes = R.drawable.float_dark;
        darkLeftIconRes = R.drawable.float_dark_left;
        darkRightIconRes = R.drawable.float_dark_right;

        // animSpeed is set only in portrait and stays 0 otherwise, which gives a snap of a single
        // step.
        if (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            animSpeed = 15;
        }

        /* statusBarHeight是系统状态栏的高度 */
        statusBarHeight = getStatusBarHeight(context);

        /* 获取屏幕宽高 */
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;

        //设置LayoutParams(全局变量）相关参数
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = 1;
        // FLAG_NOT_TOUCH_MODAL lets touches outside this small window reach the windows behind it.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN; // 不能抢占聚焦点
        // With BOTTOM|RIGHT gravity, WindowManager reads x and y as offsets from the right and
        // bottom edges, which is why the position math starts from screenWidth and screenHeight.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        layoutParams.width = WINDOW_SIZE_PX;
        layoutParams.height = WINDOW_SIZE_PX;


        /* 设置悬浮窗图标 */
        setImageResource(lightIconRes);
        // Starts the idle cycle at once, so an untouched icon darkens two seconds after creation.
        startIdleTimer();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Reset on every action; snapping becomes true only inside ACTION_UP after a drag.
        touching = true;
        snapping = false;
        targetX = 0;

        /*
         * 移动事件的父容器为屏幕，因此要将屏幕宽高减去相关坐标
         */
        touchRightOffset = screenWidth - event.getRawX();
        touchBottomOffset = screenHeight - event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = event.getX();
                downY = event.getY();

                //按下时取消定时器，不过渡视图
                cancelIdleTimer();
                cancelLongPressTimer();
                // Also drops queued handler work, including pending snap frames, so a touch halts
                // a running snap where it is.
                handler.removeCallbacksAndMessages(null);
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (event.getX() - downX);
                int moveY = (int) (event.getY() - downY);
                //偏移超过10像素视为拖拽
                if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                    // Later moves never clear dragging, so a release after any move past the
                    // threshold counts as a drag even if the finger came back.
                    dragging = true;
                    setImageResource(darkIconRes);
                    updatePosition();
                }
                break;

            case MotionEvent.ACTION_UP:
                setImageResource(lightIconRes);
                touching = false;
                float endX = screenWidth / 2;
                if (dragging) {
                    snapping = true;
                    dragging = false;


                    // touchRightOffset <= half the width means the finger is in the right half.
                    // The snap then ends at x = 0, the right edge. Otherwise it ends at
                    // screenWidth - view width, the left edge.
                    if (touchRightOffset <= endX) {

                        snapLeft = true;
                        // targetX keeps the current window x as the snap start, and
                        // touchRightOffset becomes the destination. Example: width 1080 and finger
                        // at rawX 800 give an offset of 280, which is at most 540, so this branch
                        // runs.
                        targetX = touchRightOffset - downX;
                        touchRightOffset = 0;
                    } else {

                        snapLeft = false;

                        targetX = touchRightOffset - downX;
                        touchRightOffset = screenWidth - view.getWidth();
                    }

                    updatePosition();
                } else {
                    // After MSG_SETTLE clickEnabled is false, so the first tap on a side icon is
                    // swallowed; the reset after this block re-enables later taps.
                    if (this.clickListener != null && clickEnabled) {
                        this.clickListener.onClick(this);
                    }
                }

                //始终开启定时器
                startIdleTimer();
                clickEnabled = true;
                downY = 0;
                downX = 0;
                break;

            default:
                break;
        }

        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    public void setNoDuplicateClickListener(DebouncedClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 手动设置图标过渡的坐标
     */
    private void updatePosition() {
        // During a snap only y is set here; x changes frame by frame in MSG_SNAP_STEP, starting 16
        // ms later, and reaches the destination when animStep equals animSteps.
        if (snapping) {
            clickEnabled = false;
            animDistance = targetX - touchRightOffset;
            animStep = 0;
            layoutParams.y = (int) (touchBottomOffset - downY);
            //启动过渡到侧边定时任务
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_SNAP_STEP);
                }
            }, FRAME_DELAY_MS);
        } else {
            // While dragging, the window follows the finger at once, using the offsets computed at
            // the top of onTouchEvent.
            layoutParams.x = (int) (touchRightOffset - downX);
            layoutParams.y = (int) (touchBottomOffset - downY);
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * 在两秒后变更为深色图标
     */
    public void startIdleTimer() {
        // Each call creates a new Timer with its own thread; the task therefore only posts
        // MSG_IDLE to the main-thread handler, and only if no touch is active and no cancel came
        // first.
        idleCancelled = false;
        idleTimer = new Timer();
        idleTask = new TimerTask() {
            @Override
            public void run() {
                if (!touching && !idleCancelled) {
                    handler.sendEmptyMessage(MSG_IDLE);
                }
            }
        };
        idleTimer.schedule(idleTask, IDLE_DELAY_MS);
    }

    /**
     * 停止变更图标定时器
     */
    public void cancelIdleTimer() {
        // The flag is checked inside the task, so a cancel also stops a post the task has not yet
        // made.
        idleCancelled = true;
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }
    }

    /**
     * 在150ms后变更为侧边操作图标
     */
    public void startLongPressTimer() {
        // Same pattern as startIdleTimer; it is started only from MSG_IDLE, so the side icon
        // follows the dark icon by 150 ms.
        longPressCancelled = false;
        longPressTimer = new Timer();
        longPressTask = new TimerTask() {
            @Override
            public void run() {
                if (!longPressCancelled) {
                    handler.sendEmptyMessage(MSG_SETTLE);
                }
            }
        };
        longPressTimer.schedule(longPressTask, LONG_PRESS_DELAY_MS);
    }

    /**
     * 停止变更图标定时器
     */
    public void cancelLongPressTimer() {
        longPressCancelled = true;
        if (longPressTimer != null) {
            longPressTimer.cancel();
            longPressTimer = null;
        }
        if (longPressTask != null) {
            longPressTask.cancel();
            longPressTask = null;
        }
    }

    /**
     * 获取系统状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        // Looks up the internal status_bar_height resource id by reflection and converts it to
        // pixels; any exception leaves the result at -1.
        Class c;
        Object obj;
        Field field;
        int x;
        int sbar = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    /**
     * 处理定时变更图标和过渡过程
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_IDLE:
                    // Runs once per idle cycle: it ends the idle timer and chains into the 150 ms
                    // long-press timer.
                    setImageResource(darkIconRes);
                    cancelIdleTimer();
                    startLongPressTimer();
                    break;
                case MSG_SETTLE:
                    cancelLongPressTimer();
                    if (snapLeft) {
                        setImageResource(darkRightIconRes);
                    } else {
                        setImageResource(darkLeftIconRes);
                    }
                    clickEnabled = false;
                    break;
                case MSG_SNAP_STEP:
                    // After the final frame animStep equals animSteps + 1 and one more message
                    // arrives; it re-enables clicks and, failing the test below, ends the chain.
                    if (animStep == animSteps + 1) {
                        clickEnabled = true;
                    }
                    // Example: width 1080, animSpeed 15 and a 540 px distance give 2 * 15 * 540 /
                    // 1080 = 15 steps, so 16 frames; with animSpeed 0 the floor of 1 gives a jump
                    // from start to destination in two frames.
                    animSteps = Math.max(1, (int) (2 * animSpeed * Math.abs(animDistance) / screenWidth));
                    if (animStep <= animSteps) {
                        layoutParams.x = (int) (targetX - animStep * animDistance / animSteps);
                        windowManager.updateViewLayout(view, layoutParams);
                        animStep++;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(MSG_SNAP_STEP);
                            }
                        }, FRAME_DELAY_MS);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
