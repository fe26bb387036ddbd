package unnamed;

import com.dream.wedding.base.widget.seekbar.RangeSeekBar;

/**
 * Hears a RangeSeekBar: its two values as they change, and when a thumb is grabbed or let go.
 */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTouch(RangeSeekBar view, boolean isLeft);

    void onStopTouch(RangeSeekBar view, boolean isLeft);
}
