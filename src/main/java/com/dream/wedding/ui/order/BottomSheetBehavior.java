package com.dream.wedding.ui.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bottom sheet of the order screen: the design library's BottomSheetBehavior with one more
 * resting height, the anchor point (STATE_ANCHOR_POINT), between collapsed (only the peek height
 * shows) and expanded. At the anchor the sheet rests with anchorPoint pixels showing.
 */
public class BottomSheetBehavior<V extends View> extends android.support.design.widget.BottomSheetBehavior<V> {
    public static final int STATE_ANCHOR_POINT = 7;

    private int anchorPoint;
    private int collapsedPeekHeight;
    private boolean atAnchor;

    public BottomSheetBehavior() {
        super();
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of the sheet view; the view's layout must name this class as its behavior.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        return (BottomSheetBehavior<V>) android.support.design.widget.BottomSheetBehavior.from(view);
    }

    /**
     * How many pixels of the sheet show at the anchor point.
     */
    public void setAnchorPoint(int anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public int getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * Moves the sheet to a state: STATE_ANCHOR_POINT or one of the design library's states.
     */
    public void setSheetState(int state) {
        if (state == STATE_ANCHOR_POINT) {
            if (!atAnchor) {
                collapsedPeekHeight = getPeekHeight();
                atAnchor = true;
            }
            setPeekHeight(anchorPoint);
            setState(STATE_COLLAPSED);
            return;
        }
        if (atAnchor) {
            setPeekHeight(collapsedPeekHeight);
            atAnchor = false;
        }
        setState(state);
    }

    /**
     * The state, STATE_ANCHOR_POINT while the sheet rests at the anchor.
     */
    public int getSheetState() {
        return atAnchor && getState() == STATE_COLLAPSED ? STATE_ANCHOR_POINT : getState();
    }
}
