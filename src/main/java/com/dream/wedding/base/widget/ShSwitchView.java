/*
 * Draws a pill-shaped track filling the padded area, red when on and grey when off, with a white
 * knob at the right end when on and the left end when off. on is the only state. setOn stores it
 * and redraws, while an ACTION_UP on an enabled switch flips it through setOn, calls the listener,
 * then performClick. The default size is 51 by 31 dp.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap flips it and tells the
 * OnSwitchStateChangeListener; setOn changes it without telling.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(View v, boolean isChecked);
    }

    private static final int ON_COLOR = Color.parseColor("#ED3943");
    private static final int OFF_COLOR = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener onSwitchStateChangeListener;

    public ShSwitchView(Context context) {
        super(context);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener onSwitchStateChangeListener) {
        this.onSwitchStateChangeListener = onSwitchStateChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // These are defaults only; resolveSize lets an exact or at-most spec from the parent
        // override them.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The ends are semicircles of half the track height. For example, a 62px track gives
        // radius 31.
        float radius = track.height() / 2;
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The gap around the knob is a twelfth of the radius but at least 1px. For example, radius
        // 31 gives a gap of about 2.58 and a knob radius of about 28.42.
        float inset = Math.max(1, radius / 12);
        // The knob centre sits one radius in from its end, so it shares a centre with that rounded
        // end.
        float knobX = on ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, track.centerY(), radius - inset, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false for a disabled switch leaves the touch to the parent.
            return false;
        }
        // Only ACTION_UP changes the state, including an up after the finger has moved off the
        // view. Returning true for the other events keeps the gesture coming here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setOn(!on);
            if (onSwitchStateChangeListener != null) {
                onSwitchStateChangeListener.onSwitchStateChanged(this, on);
            }
            // Called after the listener, so a click listener sees the new state.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
