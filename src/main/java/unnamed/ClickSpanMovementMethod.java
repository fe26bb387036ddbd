/*
 * Handles touches on a TextView with clickable spans. Down and up events are mapped to a text
 * offset. An up event over a span records the click in a shared flag and calls the span's onClick.
 * Other actions fall back to the platform Touch scrolling behavior, and one lazily created
 * instance is shared through getInstance.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

public class ClickSpanMovementMethod extends LinkMovementMethod {

    private static ClickSpanMovementMethod instance;
    /**
     * Set to true on each span click; only setClicked puts it back to false.
     */
    public AtomicBoolean clicked = new AtomicBoolean(false);

    public static ClickSpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickSpanMovementMethod();
        }
        return instance;
    }

    public AtomicBoolean getClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked.set(clicked);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: a tap at x=50 with 10 px left
            // padding and no scroll lands on layout x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            // Only the first span at the offset is clicked. Touches off any span clear the
            // selection, and both down and up are consumed by returning true.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    clicked.set(true);
                    link[0].onClick(widget);
                    String s = buffer.toString();
                    if (!TextUtils.isEmpty(s)) {
                        String[] strings = s.split("#");
                    }
                }
            } else {
                Selection.removeSelection(buffer);
            }
            return true;
        }

        return Touch.onTouchEvent(widget, buffer, event);
    }
}
