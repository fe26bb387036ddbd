/*
 * Wraps a BroadcastReceiver for screen-on and screen-off broadcasts and forwards them to an
 * optional ScreenListener. The constructor prepares the filter, and register and unregister attach
 * and detach the receiver on the stored context. setListener may be called before or after
 * registering, because the listener is read on each broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class ScreenReceiver {

    private String tag = ScreenReceiver.class.getSimpleName();

    private IntentFilter filter;
    private Context context;
    private ScreenListener listener;

    public ScreenReceiver(Context context) {
        this.listener = null;

        this.context = context;
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    public void register() {
        // A null context makes both register and unregister do nothing.
        if (context != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (context != null) {
            // Pair with an earlier register, since Android's unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered.
            context.unregisterReceiver(receiver);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Other actions are ignored, and a missing listener only skips the callback after
            // logging.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Log.d(tag, "ACTION_SCREEN_ON");

                if (null != listener) {
                    listener.onScreenOn();
                }
            }
            else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.d(tag, "ACTION_SCREEN_OFF");

                if (null != listener) {
                    listener.onScreenOff();
                }
            }
        }
    };

    public interface ScreenListener {
        void onScreenOn();
        void onScreenOff();
    }
}
