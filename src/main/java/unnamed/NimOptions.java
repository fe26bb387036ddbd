package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered listeners, on the main thread, which accounts' user info changed.
 */
public class NimOptions {

    private final List<UserListListener> listeners = new ArrayList<>();
    private final Handler handler;

    public NimOptions(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Adds the listener when register is true, else removes it. Null is ignored.
     */
    public synchronized void observe(UserListListener listener, boolean register) {
        if (listener == null) {
            return;
        }
        if (register) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners.remove(listener);
        }
    }

    public synchronized void notifyUserInfoChanged(final List<String> accounts) {
        final List<UserListListener> targets = new ArrayList<>(listeners);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (UserListListener listener : targets) {
                    listener.onUserInfoChanged(accounts);
                }
            }
        });
    }
}
