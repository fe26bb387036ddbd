/*
 * Keeps a list of TagObservers and delivers tag additions, removals, updates and changes to them
 * on the main thread. Each notify method posts a Runnable to a Handler on the context's main
 * Looper, and that Runnable calls the matching TagObserver method on every registered observer.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionObserverHub {

    /**
     * Copy-on-write, so setObserver can change the list from another thread while a posted loop
     * iterates over the snapshot it started with.
     */
    private List<TagObserver> observers = new CopyOnWriteArrayList<TagObserver>();

    private Handler handler;

    public SessionObserverHub(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public synchronized void setObserver(final TagObserver observer, final boolean register) {
        if (observer == null) {
            return;
        }
        // Registering the same observer twice adds it again, so it is notified twice. Removal
        // takes out only one occurrence.
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void notifyTagsAdded(final List<String> tags) {
        // Delivery is deferred. Every observer receives the same List instance when the main
        // thread runs the post, so changes the caller makes before then are visible to them.
        handler.post(new Runnable() {

            @Override
            public void run() {
                for (TagObserver observer : observers) {
                    observer.onTagsAdded(tags);
                }
            }
        });
    }

    public synchronized void notifyTagsRemoved(final List<String> tags) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                for (TagObserver observer : observers) {
                    observer.onTagsRemoved(tags);
                }
            }
        });
    }

    public synchronized void notifyTagsUpdated(final List<String> tags) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                for (TagObserver observer : observers) {
                    observer.onTagsUpdated(tags);
                }
            }
        });
    }

    public synchronized void notifyTagsChanged(final List<String> tags) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                for (TagObserver observer : observers) {
                    observer.onTagsChanged(tags);
                }
            }
        });
    }
}
