/*
 * Holds a Handler subclass that forwards messages to a callback it keeps only through a weak
 * reference.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerUtils {

	private HandlerUtils() {
		// Throws even when reached by reflection, so the class serves only as a namespace.
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	/**
	 * Handler that holds its {@link android.os.Handler.Callback} through a weak reference.
	 */
	public static class WeakCallbackHandler extends Handler {
		WeakReference<Callback> callbackRef;

		public WeakCallbackHandler(Callback callback) {
			callbackRef = new WeakReference<Callback>(callback);
		}

		@Override
		public void handleMessage(Message msg) {
			// Once the callback has been collected, messages are dropped instead of keeping it
			// alive.
			if (callbackRef != null && callbackRef.get() != null)
				callbackRef.get().handleMessage(msg);
		}
	}
}
