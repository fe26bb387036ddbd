package unnamed;

import android.content.Context;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the running IM kit: what the app configured and registered at start, the logged-in
 * account, and the observables the chat screens listen to. ImCore reads and writes it.
 */
public class ImKit {
    Context context;
    ImUiOptions config;
    String account;
    boolean earPhoneModeEnabled;

    UserInfoSource userInfoProvider;
    RecentTagStore sessionStore;
    LocationProvider locationProvider;
    SystemMessageProvider systemMessageProvider;
    MessageEventListener messageEventListener;
    MessageActionListener messageActionListener;
    MessageDigester messageDigester;
    SessionListener sessionListener;
    MessageViewProvider messageViewProvider;
    TeamSource teamProvider;
    ChatRoomProvider chatRoomProvider;
    RobotInfoSource robotInfoProvider;
    OnlineStateProvider onlineStateProvider;

    final List<SessionHandler> sessionHandlers = new ArrayList<>();
    /** Holder class that shows each attachment class. */
    final Map<Class<? extends MsgAttachment>, Class<? extends MessageViewHolder>> attachmentHolders = new HashMap<>();
    /** Holder class for tip (notification) messages. */
    Class<? extends MessageViewHolder> tipHolder;

    final TagManager tagManager = new TagManager();
    SessionObserverHub notifierHub;
    NimOptions userInfoObservable;
    final ImCore.OnlineStateObservable onlineStateObservable = new ImCore.OnlineStateObservable();
}
