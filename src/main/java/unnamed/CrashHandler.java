/*
 * Keeps the app running after uncaught exceptions by handing them to a listener instead of letting
 * them end the process. install posts a runnable to the main looper that calls Looper.loop()
 * inside an endless try/catch. An exception on the main thread unwinds to that catch and the loop
 * restarts. install also replaces the default uncaught-exception handler for other threads.
 * uninstall restores the saved handler and posts a QuitLooperException, which the trap recognizes
 * and leaves. Both methods are synchronized and guarded by installed, so a repeated call does
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 *消除RuntimeException 主线程Crash
 */
public final class CrashHandler {
    public interface CrashListener {
        void onCrash(Thread thread, Throwable throwable);
    }

    private static boolean installed = false;
    /**
     * Handler in place before install, put back by uninstall.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Read on every crash, so clearing it in uninstall stops callbacks at once.
     */
    private static CrashListener listener;

    private CrashHandler() {
    }

    /**
     * Restores the previous default handler and leaves the main looper trap.
     */
    public static synchronized void uninstall() {
        if (!installed) {
            return;
        }
        installed = false;
        listener = null;
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        // The exception is thrown inside the running loop, reaches the catch in the install trap
        // and makes it break.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Ugly, kill looper and recover from the loop trap
                throw new QuitLooperException("Quit Cockroach.....");
            }
        });

    }

    public static synchronized void install(CrashListener listener) {
        if (installed) {
            return;
        }

        installed = true;
        CrashHandler.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Each Looper.loop() call processes main-thread messages until something throws;
                // catching and looping again keeps the main thread serving messages after a crash.
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        if (e instanceof QuitLooperException) {
                            break;
                        }
                        if (CrashHandler.listener != null) {
                            CrashHandler.listener.onCrash(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        // Saved before the replacement so uninstall can restore it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Exceptions from other threads go only to the listener; the saved default handler
                // is not called.
                if (CrashHandler.listener != null) {
                    CrashHandler.listener.onCrash(thread, ex);
                }
            }
        });
    }
}
