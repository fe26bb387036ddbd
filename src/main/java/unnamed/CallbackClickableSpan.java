/*
 * A colored, non-underlined clickable span that sends taps to a ViewClickHandler. It passes null
 * as the parent's listener, so the handler is the only click target.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CallbackClickableSpan extends ColoredClickableSpan {

	private ViewClickHandler clickHandler;

	public CallbackClickableSpan(Context context, int color, ViewClickHandler listener) {
		super(context, color, null);
		this.clickHandler = listener;
	}

	@Override
	public void onClick(View widget) {
		NBSActionInstrumentation.onClickEventEnter(widget, this);
		// With a null listener, the parent call only runs its own instrumentation enter/exit pair.
		// The handler then runs inside this method's outer pair.
		super.onClick(widget);
		if (clickHandler != null) {
			clickHandler.onClick(widget);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
