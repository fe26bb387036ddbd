/*
 * Fronts one static ImKit with static methods. A start method must run first: it fills in the
 * application context, the UI options, the user info provider, the recent store and the two
 * observer hubs that the getters later hand out. Most register and set methods fill a single slot.
 * Session handlers are different: they accumulate without duplicates. Attachment holders are kept
 * per attachment class. Every session starter ends in startSessionWithActivity, which also
 * registers the handler and notifies the app-wide session listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dream.wedding.im.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.dream.wedding.im.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The IM kit behind ImSdkFacade: start keeps the application context and what the app supplies,
 * login goes through NIMClient's AuthService and records the account, and the session starters
 * open the chat screen.
 */
public class ImCore {

    /**
     * Process-wide state. Every static method reads or writes this instance, and only the start
     * methods replace its context, config, provider, store and hubs.
     */
    private static final ImKit kit = new ImKit();

    /**
     * Tells registered listeners, on the caller's thread, whose online state changed.
     */
    public static class OnlineStateObservable {
        /**
         * Guarded by this object's monitor: observe changes the list under it, and notify copies
         * the list under it.
         */
        private final List<OnlineStatusListener> listeners = new ArrayList<>();

        /**
         * Null listeners are ignored and one already present is not added twice, so a single
         * unregister call removes it.
         */
        public synchronized void observe(OnlineStatusListener listener, boolean register) {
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

        public void notifyOnlineStateChanged(Set<String> accounts) {
            List<OnlineStatusListener> targets;
            synchronized (this) {
                // Listeners are called from a snapshot taken outside the lock, so one may register
                // or unregister inside its own callback without a ConcurrentModificationException.
                targets = new ArrayList<>(listeners);
            }
            for (OnlineStatusListener listener : targets) {
                listener.onOnlineStateChanged(accounts);
            }
        }
    }

    // ------------------------------------------------------------------ start

    public static void start(Context context) {
        // Same as startWithConfigAndHandlers with every optional argument null, which means
        // default options, the default provider and no recent store.
        startWithConfigAndHandlers(context, null, null, null);
    }

    public static void startWithConfig(Context context, ImUiOptions config) {
        startWithConfigAndHandlers(context, config, null, null);
    }

    public static void startWithHandlers(Context context, UserInfoSource infoProvider, RecentTagStore cache) {
        startWithConfigAndHandlers(context, null, infoProvider, cache);
    }

    /**
     * A null config means the default options; a null provider, the default one that reads the
     * profiles the IM service keeps (UserInfoRepository), as the kit's own default does.
     */
    public static void startWithConfigAndHandlers(Context context, ImUiOptions config, UserInfoSource contactProvider, RecentTagStore cache) {
        // The application context is kept instead of the given one, so passing an activity does
        // not hold that activity for the life of the process.
        kit.context = context.getApplicationContext();
        kit.config = config != null ? config : new ImUiOptions();
        kit.userInfoProvider = contactProvider != null ? contactProvider : new UserInfoRepository();
        // A null cache is stored as it is, and getSessionStore then returns null.
        kit.sessionStore = cache;
        // Each start call builds new hub instances, replacing those handed out before.
        kit.notifierHub = new SessionObserverHub(kit.context);
        kit.userInfoObservable = new NimOptions(kit.context);
    }

    /**
     * Returns null until a start method has run, as getContext does.
     */
    public static ImUiOptions getConfig() {
        return kit.config;
    }

    public static Context getContext() {
        return kit.context;
    }

    // ------------------------------------------------------------------ registrations

    public static void setLocationProvider(LocationProvider locationProvider) {
        kit.locationProvider = locationProvider;
    }

    public static LocationProvider getLocationProvider() {
        return kit.locationProvider;
    }

    /**
     * This method and the other register and set methods here fill one slot each. A later call
     * replaces the earlier value, and null clears it.
     */
    public static void registerSystemMessageProvider(SystemMessageProvider provider) {
        kit.systemMessageProvider = provider;
    }

    public static void registerMessageEventListener(MessageEventListener listener) {
        kit.messageEventListener = listener;
    }

    public static void registerMessageActionListener(MessageActionListener listener) {
        kit.messageActionListener = listener;
    }

    public static void setMessageDigester(MessageDigester digester) {
        kit.messageDigester = digester;
    }

    public static void registerSessionListener(SessionListener listener) {
        kit.sessionListener = listener;
    }

    /**
     * Synchronized on the ImCore class, together with removeSessionListener. Null and an already
     * added handler are skipped, so removal takes one call.
     */
    public static synchronized void addSessionListener(SessionHandler handler) {
        if (handler != null && !kit.sessionHandlers.contains(handler)) {
            kit.sessionHandlers.add(handler);
        }
    }

    public static synchronized void removeSessionListener(SessionHandler handler) {
        kit.sessionHandlers.remove(handler);
    }

    public static void registerMessageViewProvider(MessageViewProvider provider) {
        kit.messageViewProvider = provider;
    }

    /**
     * Keyed by attachment class, so registering the same class again replaces its holder class.
     */
    public static void registerAttachmentParser(Class<? extends MsgAttachment> attachmentClz,
                                                Class<? extends MessageViewHolder> holderClz) {
        kit.attachmentHolders.put(attachmentClz, holderClz);
    }

    public static void registerAttachmentType(Class<? extends MessageViewHolder> holderClz) {
        kit.tipHolder = holderClz;
    }

    // ------------------------------------------------------------------ login

    /**
     * On success the logged-in account is recorded before the callback hears of it.
     */
    public static AbortableFuture<LoginInfo> login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        // The SDK call starts the login at once, and the callback is attached afterwards on the
        // returned future. The future is returned so the caller can abort the login.
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Records the account from the request, not from param, and does so before the
                // caller is told. getUserId therefore already returns it inside
                // callback.onSuccess.
                setCurrentAccount(loginInfo.getAccount());
                // callback may be null; each of the three outcomes checks for that before
                // forwarding.
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
        return future;
    }

    public static void setCurrentAccount(String account) {
        kit.account = account;
    }

    /**
     * Forgets the account; the NIM session itself is logged out by the caller.
     */
    public static void logout() {
        kit.account = null;
    }

    /**
     * Writes the same field that setCurrentAccount sets and logout clears, so all three change
     * what getUserId and isLoggedIn report.
     */
    public static void setUserId(String uid) {
        kit.account = uid;
    }

    public static String getUserId() {
        return kit.account;
    }

    public static boolean isLoggedIn() {
        // An empty string counts as logged out, just as null does.
        return kit.account != null && kit.account.length() > 0;
    }

    // ------------------------------------------------------------------ sessions

    public static void startP2PSession(Context context, String account) {
        // Opens a one-to-one chat with no message to scroll to.
        startP2PSessionWithMessage(context, account, null);
    }

    public static void startP2PSessionWithMessage(Context context, String account, IMMessage anchor) {
        startSessionWithActivity(context, account, SessionTypeEnum.P2P, null, null, anchor);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSessionWithMessage(context, tid, null);
    }

    public static void startTeamSessionWithMessage(Context context, String tid, IMMessage anchor) {
        startSessionWithActivity(context, tid, SessionTypeEnum.Team, null, null, anchor);
    }

    public static void startSessionWithListener(Context context, String account,
                                                SessionHandler sessionListener, IMMessage message) {
        startSessionWithActivity(context, account, SessionTypeEnum.P2P, sessionListener, null, message);
    }

    public static void startSessionOfType(Context context, String account, SessionTypeEnum sessionType,
                                          SessionHandler sessionListener, IMMessage message) {
        startSessionWithActivity(context, account, sessionType, sessionListener, null, message);
    }

    /**
     * Opens the chat screen for the session; sessionListener, when given, is kept like
     * addSessionListener, and backTo is passed on as the screen to return to.
     */
    public static void startSessionWithActivity(Context context, String account, SessionTypeEnum sessionType,
                                                SessionHandler sessionListener, Class<? extends Activity> backTo, IMMessage anchor) {
        // Registering runs first, so a null handler is simply skipped. A given handler stays
        // registered until removeSessionListener.
        addSessionListener(sessionListener);
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        // The session type enum goes in as a Serializable extra.
        intent.putExtra("type", sessionType);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (backTo != null) {
            // The class object goes in as a Serializable extra under backToClass.
            intent.putExtra("backToClass", backTo);
        }
        // Starting an activity from a non-activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The app-wide session listener hears of the start after startActivity returns, which is
        // when the chat screen is requested, not when it shows.
        if (kit.sessionListener != null) {
            kit.sessionListener.onSessionStart(context, account);
        }
    }

    public static void startContactSelect(Context context, ContactSelectActivity.Option option, int requestCode) {
        ContactSelectActivity.startActivityForResult(context, option, requestCode);
    }

    /**
     * sessionId is treated as a one-to-one account.
     */
    public static void openSession(Context context, String sessionId) {
        startP2PSession(context, sessionId);
    }

    // ------------------------------------------------------------------ providers and observables

    public static UserInfoSource getProvider() {
        // Non-null after any start call, since start falls back to UserInfoRepository.
        return kit.userInfoProvider;
    }

    public static NimOptions getNimOptions() {
        return kit.userInfoObservable;
    }

    public static RecentTagStore getSessionStore() {
        return kit.sessionStore;
    }

    public static SessionObserverHub getNotifierHub() {
        return kit.notifierHub;
    }

    /**
     * Null until setTeamProvider is called, because start does not set it. The chat room and robot
     * providers behave the same way.
     */
    public static TeamSource getTeamProvider() {
        return kit.teamProvider;
    }

    public static void setTeamProvider(TeamSource teamProvider) {
        kit.teamProvider = teamProvider;
    }

    public static OnlineStateProvider getOnlineStateProvider() {
        return kit.onlineStateProvider;
    }

    /**
     * Online state shows only when the app supplied an OnlineStateProvider.
     */
    public static boolean isOnlineStateEnabled() {
        return kit.onlineStateProvider != null;
    }

    public static OnlineStateObservable getOnlineStateObservable() {
        // Created with the kit and final, so the same observable survives repeated start calls,
        // unlike the notifier hub and NimOptions.
        return kit.onlineStateObservable;
    }

    public static ChatRoomProvider getChatRoomProvider() {
        return kit.chatRoomProvider;
    }

    public static void setChatRoomProvider(ChatRoomProvider chatRoomProvider) {
        kit.chatRoomProvider = chatRoomProvider;
    }

    public static ImKit getImKit() {
        return kit;
    }

    public static void setRobotInfoProvider(RobotInfoSource robotInfoProvider) {
        kit.robotInfoProvider = robotInfoProvider;
    }

    public static RobotInfoSource getRobotInfoProvider() {
        return kit.robotInfoProvider;
    }

    /**
     * Created with the kit and final, so start never replaces it.
     */
    public static TagManager getTagManager() {
        return kit.tagManager;
    }

    /**
     * Whether audio plays through the earpiece rather than the speaker.
     */
    public static boolean isEnabled() {
        return kit.earPhoneModeEnabled;
    }

    public static void setEnabled(boolean enable) {
        kit.earPhoneModeEnabled = enable;
    }

    public static boolean isDebug() {
        // Follows whether the app build is debuggable, through ToolBox, rather than any IM
        // setting.
        return ToolBox.isDebuggable();
    }
}
