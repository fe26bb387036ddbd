/*
 * Keeps the caller's text in origText and rebuilds the shown text whenever the text, a hint, the
 * state or the width changes. setText, the hint setters and updateContent store their input and
 * call render. render measures the text with StaticLayout at layoutWidth minus padding, then hands
 * the result to the superclass under the formatting flag. The width comes from updateContent
 * before layout and from onSizeChanged afterwards. toggle flips the state, redraws, and only then
 * calls the listener.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

/**
 * A text view that shows at most a few lines, ending in "…" and the expand hint, until it is
 * expanded; expanded it shows the whole text followed by the shrink hint. toggle switches
 * between the two and tells the OnExpandListener.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView expandableTextView);

        void onShrink(ExpandableTextView expandableTextView);
    }

    private static final String ELLIPSIS = "\u2026";
    private static final int MAX_LINES_ON_SHRINK = 3;

    private CharSequence origText;
    private String expandHint = "展开";
    private String shrinkHint = "收起";
    private int expandState = STATE_SHRINK;
    /**
     * Full view width in pixels used for measuring. It is 0 until updateContent or a size change
     * sets it, and while it leaves no room after padding the text is shown unshortened.
     */
    private int layoutWidth;
    /**
     * True only while render passes the built text to the superclass. The overridden setText then
     * lets that call through instead of storing the display text, hint included, as origText.
     */
    private boolean formatting;
    private OnExpandListener expandListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setExpandHint(String expandHint) {
        this.expandHint = expandHint == null ? "" : expandHint;
        render();
    }

    public void setShrinkHint(String shrinkHint) {
        this.shrinkHint = shrinkHint == null ? "" : shrinkHint;
        render();
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * Sets the text, the width the view will have (to find where the shrunk text is cut before
     * the view is laid out) and the state to show it in.
     */
    public void updateContent(CharSequence text, int width, int state) {
        layoutWidth = width;
        expandState = state;
        // This goes through the overridden setText, which replaces origText and runs render with
        // the width and state assigned just above, so those must be set first.
        setText(text);
    }

    public void toggle() {
        // The state changes before render so the new text reflects it, and the listener runs
        // afterwards, when the view already shows the new state.
        expandState = expandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        render();
        if (expandListener != null) {
            if (expandState == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (formatting) {
            super.setText(text, type);
            return;
        }
        // null becomes "" so the later subSequence and concatenation never meet null.
        origText = text == null ? "" : text;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width equal to the one already in use, such as one given by updateContent, causes no
        // second render. The render is posted so the text is set after the current layout pass
        // rather than during it.
        if (w != oldw && w != layoutWidth) {
            layoutWidth = w;
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    private void render() {
        formatting = true;
        super.setText(buildDisplayText(), BufferType.NORMAL);
        formatting = false;
    }

    private CharSequence buildDisplayText() {
        int width = layoutWidth - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return origText;
        }
        Layout full = newLayout(origText, width);
        // Text of three lines or fewer gets no hint in either state, so toggling it changes
        // nothing visible.
        if (full.getLineCount() <= MAX_LINES_ON_SHRINK) {
            return origText;
        }
        if (expandState == STATE_EXPAND) {
            // The shrink hint is appended directly, with no space or line break between.
            return origText + shrinkHint;
        }
        // Starts at the end of the third line and drops one character at a time until the kept
        // text, "…" and the expand hint fit in three lines. For example, if the tail spills onto a
        // fourth line, characters come off the third line until it no longer does. Each step
        // builds a new StaticLayout, and at end 0 only the tail remains.
        int end = full.getLineEnd(MAX_LINES_ON_SHRINK - 1);
        String tail = ELLIPSIS + expandHint;
        while (end > 0 && newLayout(origText.subSequence(0, end) + tail, width).getLineCount() > MAX_LINES_ON_SHRINK) {
            end--;
        }
        return origText.subSequence(0, end) + tail;
    }

    private Layout newLayout(CharSequence text, int width) {
        // Uses the view's own paint and line spacing so that line counts match what the view will
        // draw.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }
}
