/*
 * A clickable text span drawn in one fixed color with no underline. Taps go to an optional
 * ViewClickCallback, wrapped in the NBSActionInstrumentation click hooks.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ColoredClickableSpan extends ClickableSpan {
	private Context context;
	private ViewClickCallback listener;
	private int color;

	public ColoredClickableSpan(Context context, int color, ViewClickCallback listener) {
		this.context = context;
		this.listener = listener;
		this.color = color;
	}

	@Override
	public void onClick(View widget) {
		// The enter/exit pair wraps the callback so the instrumentation agent sees the whole
		// click. A null listener leaves only the pair.
		NBSActionInstrumentation.onClickEventEnter(widget, this);
		if (listener != null) {
			listener.onClick(widget);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Replaces the default link styling: the stored color overrides the link color, and the
		// underline is removed.
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
