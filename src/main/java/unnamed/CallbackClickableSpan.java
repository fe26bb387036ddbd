package unnamed;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CallbackClickableSpan extends ColoredClickableSpan {

	private ViewClickHandler listener2;

	public CallbackClickableSpan(Context context, int color, ViewClickHandler listener) {
		super(context, color, null);
		this.listener2 = listener;
	}

	@Override
	public void onClick(View widget) {
		NBSActionInstrumentation.onClickEventEnter(widget, this);
		super.onClick(widget);
		if (listener2 != null) {
			listener2.onClick(widget);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
