/*
 * Static entry point to the IM UI layer with no state of its own. Every method except
 * setDefaultTags forwards its arguments unchanged to the ImCore method of the same name and
 * returns that method's result. The methods fall into initialization, login, session-opening
 * actions, and state getters and setters. ImLoginHelper.loginIm reaches the SDK login through this
 * class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dream.wedding.im.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Set;

public class ImSdkFacade {

    // init
    public static void start(Context context) {
        // The bare initializer, with no custom options or handlers.
        ImCore.start(context);
    }

    public static void startWithConfig(Context context, ImUiOptions config) {
        ImCore.startWithConfig(context, config);
    }

    /**
     * Supplies a UserInfoSource and a RecentTagStore without a custom ImUiOptions.
     */
    public static void startWithHandlers(Context context, UserInfoSource infoProvider, RecentTagStore cache) {
        ImCore.startWithHandlers(context, infoProvider, cache);
    }

    /**
     * The full initializer: a custom ImUiOptions, such as one from ImUiOptions.createBasic(), plus
     * both handlers.
     */
    public static void startWithConfigAndHandlers(Context context, ImUiOptions config, UserInfoSource contactProvider, RecentTagStore cache) {
        ImCore.startWithConfigAndHandlers(context, config, contactProvider, cache);
    }

    public static ImUiOptions getConfig() {
        return ImCore.getConfig();
    }

    public static void setLocationProvider(LocationProvider cusLocationProvider) {
        ImCore.setLocationProvider(cusLocationProvider);
    }

    public static void registerSystemMessageProvider(SystemMessageProvider sysMessageProvider) {
        ImCore.registerSystemMessageProvider(sysMessageProvider);
    }

    public static void registerMessageEventListener(MessageEventListener listener) {
        ImCore.registerMessageEventListener(listener);
    }

    public static void registerMessageActionListener(MessageActionListener listener) {
        ImCore.registerMessageActionListener(listener);
    }

    /**
     * The MessageDigester gives each message a digest string and an extension map.
     */
    public static void setMessageDigester(MessageDigester digester) {
        ImCore.setMessageDigester(digester);
    }

    public static void registerSessionListener(SessionListener listener) {
        ImCore.registerSessionListener(listener);
    }

    /**
     * add/removeSessionListener take a SessionHandler, unlike registerSessionListener, which takes
     * a SessionListener.
     */
    public static void addSessionListener(SessionHandler sessionListener) {
        ImCore.addSessionListener(sessionListener);
    }

    public static void removeSessionListener(SessionHandler sessionListener) {
        ImCore.removeSessionListener(sessionListener);
    }

    public static void registerMessageViewProvider(MessageViewProvider mvpProvider) {
        ImCore.registerMessageViewProvider(mvpProvider);
    }


    /**
     * Pairs an attachment class with the MessageViewHolder subclass passed as parserClz.
     */
    public static void registerAttachmentParser(Class<? extends MsgAttachment> attachmentClz,
                                                Class<? extends MessageViewHolder> parserClz) {
        ImCore.registerAttachmentParser(attachmentClz, parserClz);
    }

    /**
     * Registers only a holder class, with no attachment class paired to it.
     */
    public static void registerAttachmentType(Class<? extends MessageViewHolder> holderClz) {
        ImCore.registerAttachmentType(holderClz);
    }


    // login
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        // Returns the SDK's AbortableFuture, so a caller can abort the login; the outcome is
        // delivered to callback.
        return ImCore.login(loginInfo, callback);
    }

    public static void setCurrentAccount(String account) {
        ImCore.setCurrentAccount(account);
    }

    public static void logout() {
        ImCore.logout();
    }

    public static Context getContext() {
        return ImCore.getContext();
    }

    public static void setUserId(String uid) {
        ImCore.setUserId(uid);
    }

    public static String getUserId() {
        return ImCore.getUserId();
    }

    //运行时动作
    //Action
    public static void startP2PSession(Context context, String account) {
        // The P2P and team openers take an account or team id. Their WithMessage forms also pass
        // an IMMessage as the anchor.
        ImCore.startP2PSession(context, account);
    }

    public static void startP2PSessionWithMessage(Context context, String account, IMMessage anchor) {
        ImCore.startP2PSessionWithMessage(context, account, anchor);
    }

    public static void startTeamSession(Context context, String tid) {
        ImCore.startTeamSession(context, tid);
    }

    public static void startTeamSessionWithMessage(Context context, String tid, IMMessage anchor) {
        ImCore.startTeamSessionWithMessage(context, tid, anchor);
    }

    public static void startSessionWithListener(Context context, String account,
                                                SessionHandler sessionListener, IMMessage message) {
        ImCore.startSessionWithListener(context, account, sessionListener, message);
    }

    public static void startSessionOfType(Context context, String account, SessionTypeEnum sessionType,
                                          SessionHandler sessionListener, IMMessage message) {
        ImCore.startSessionOfType(context, account, sessionType, sessionListener, message);
    }

    /**
     * The most general session opener: it takes a session type, a listener, an Activity class
     * passed as backTo, and an anchor message.
     */
    public static void startSessionWithActivity(Context context, String account, SessionTypeEnum sessionType,
                                                SessionHandler sessionListener, Class<? extends Activity> backTo, IMMessage anchor) {
        ImCore.startSessionWithActivity(context, account, sessionType, sessionListener, backTo, anchor);
    }

    /**
     * requestCode is forwarded together with the selector Option.
     */
    public static void startContactSelect(Context context, ContactSelectActivity.Option option, int requestCode) {
        ImCore.startContactSelect(context, option, requestCode);
    }

    public static void openSession(Context context, String sessionId) {
        ImCore.openSession(context, sessionId);
    }


    // State
    public static boolean isLoggedIn() {
        return ImCore.isLoggedIn();
    }

    public static UserInfoSource getProvider() {
        return ImCore.getProvider();
    }

    public static NimOptions getNimOptions() {
        return ImCore.getNimOptions();
    }

    public static RecentTagStore getSessionStore() {
        return ImCore.getSessionStore();
    }

    /**
     * Returns the SessionObserverHub, whose notify methods post tag changes to TagObservers on the
     * main thread.
     */
    public static SessionObserverHub getNotifierHub() {
        return ImCore.getNotifierHub();
    }

    public static TeamSource getTeamProvider() {
        return ImCore.getTeamProvider();
    }

    public static void setTeamProvider(TeamSource teamProvider) {
        ImCore.setTeamProvider(teamProvider);
    }

    public static OnlineStateProvider getOnlineStateProvider() {
        return ImCore.getOnlineStateProvider();
    }

    public static ChatRoomProvider getChatRoomProvider() {
        return ImCore.getChatRoomProvider();
    }

    public static void setChatRoomProvider(ChatRoomProvider chatRoomProvider) {
        ImCore.setChatRoomProvider(chatRoomProvider);
    }

    public static ImKit getImKit() {
        return ImCore.getImKit();
    }

    public static void setRobotInfoProvider(RobotInfoSource robotInfoProvider) {
        ImCore.setRobotInfoProvider(robotInfoProvider);
    }

    public static RobotInfoSource getRobotInfoProvider() {
        return ImCore.getRobotInfoProvider();
    }

    public static boolean isEnabled() {
        return ImCore.isEnabled();
    }

    /**
     * Deprecated. Unlike the other methods, it reaches ImCore through getTagManager rather than
     * through a forwarding call of its own.
     */
    @Deprecated
    public static void setDefaultTags(Set<String> tags) {
        getTagManager().setDefaultTags(tags);
    }

    public static TagManager getTagManager() {
        return ImCore.getTagManager();
    }

    public static void setEnabled(boolean enable) {
        ImCore.setEnabled(enable);
    }

    public static boolean isDebug() {
        return ImCore.isDebug();
    }
}
