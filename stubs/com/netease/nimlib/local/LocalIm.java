// Part of the NetEase IM stand-in: the in-process IM on this machine behind NIMClient. It keeps the
// login state, the message store, the user infos and the observers, and hands out the services.
// Results and events are told on the main thread.
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalIm {

    private static final LocalIm INSTANCE = new LocalIm();

    final Handler handler = new Handler(Looper.getMainLooper());
    private final LocalAuthService authService = new LocalAuthService(this);
    private final LocalMsgService msgService = new LocalMsgService(this);
    private final LocalUserService userService = new LocalUserService(this);
    private final LocalNosService nosService = new LocalNosService(this);

    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;
    private volatile boolean notificationOn = true;
    private volatile StatusBarNotificationConfig notificationConfig;

    public static LocalIm get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        LocalIm im = INSTANCE;
        Object service;
        if (serviceClass == AuthService.class || serviceClass == AuthServiceObserver.class) {
            service = im.authService;
        } else if (serviceClass == MsgService.class || serviceClass == MsgServiceObserve.class) {
            service = im.msgService;
        } else if (serviceClass == UserService.class) {
            service = im.userService;
        } else if (serviceClass == NosService.class) {
            service = im.nosService;
        } else {
            throw new IllegalArgumentException(serviceClass.getName() + " is not provided by the in-process IM");
        }
        return (T) service;
    }

    public StatusCode getStatus() {
        return status;
    }

    void setStatus(StatusCode status) {
        this.status = status;
        authService.tellStatus(status);
    }

    String getAccount() {
        return account;
    }

    void setAccount(String account) {
        this.account = account;
    }

    /** The logged-in account, or null; the sender of messages built now. */
    public static String currentAccount() {
        return INSTANCE.account;
    }

    LocalUserService users() {
        return userService;
    }

    public void setNotificationOn(boolean on) {
        notificationOn = on;
    }

    public void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    /** A folder of the IM file store on this machine, made when missing. */
    public static File fileDir(String kind) {
        File dir = new File(new File(System.getProperty("java.io.tmpdir"), "nim"), kind);
        dir.mkdirs();
        return dir;
    }

    /** The md5 of a file's bytes as lower-case hex, or null when it cannot be read. */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Adds or removes an observer of a list, as the observe... calls do. */
    static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Tells every observer of a list, on the main thread. */
    static <T> void tell(final List<Observer<T>> observers, final T event) {
        for (Observer<T> observer : observers) {
            observer.onEvent(event);
        }
    }

    static <T> List<Observer<T>> observers() {
        return new CopyOnWriteArrayList<>();
    }
}
