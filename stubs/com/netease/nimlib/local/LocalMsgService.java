// Part of the NetEase IM stand-in (in-process IM): the message store and its delivery.
// sendMessage keeps the message, marks it sent (its file, if any, becomes reachable at its
// file:// url), tells the status observers, ends the request with success, and delivers the
// receiver's copy (same uuid and body, direction In; custom attachments go through the registered
// parser as on a real receiver) to the receive observers and the store. The receiver's copy
// arrives read when its session is on screen (setChattingAccount), else unread. A custom
// notification is delivered the same way to the notification observers. Sending needs a login
// (else 403) and a session id (else 414).
package com.netease.nimlib.local;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class LocalMsgService implements MsgService, MsgServiceObserve {

    private static final int CODE_NOT_LOGGED_IN = 403;
    private static final int CODE_BAD_PARAM = 414;

    private final LocalIm im;
    private final List<MessageImpl> store = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = LocalIm.observers();
    private final List<Observer<IMMessage>> statusObservers = LocalIm.observers();
    private final List<Observer<CustomNotification>> notificationObservers = LocalIm.observers();
    private volatile MsgAttachmentParser attachmentParser;
    private volatile String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private volatile SessionTypeEnum chattingType = SessionTypeEnum.None;

    LocalMsgService(LocalIm im) {
        this.im = im;
    }

    // sending

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        final LocalFuture<Void> future = new LocalFuture<>(im.handler);
        final MessageImpl sent = (MessageImpl) message;
        final String sender = im.getAccount();
        if (im.getStatus() != StatusCode.LOGINED || sender == null || TextUtils.isEmpty(sent.getSessionId())) {
            sent.setStatus(MsgStatusEnum.fail);
            tellStatus(sent);
            future.fail(sender == null ? CODE_NOT_LOGGED_IN : CODE_BAD_PARAM);
            return future;
        }
        if (sent.getFromAccount() == null) {
            sent.setFromAccount(sender);
        }
        synchronized (store) {
            if (!store.contains(sent)) {
                store.add(sent);
            }
        }
        sent.setStatus(MsgStatusEnum.sending);
        im.handler.post(new Runnable() {
            @Override
            public void run() {
                MsgAttachment attachment = sent.getAttachment();
                if (attachment instanceof FileAttachment) {
                    FileAttachment file = (FileAttachment) attachment;
                    if (file.getUrl() == null && file.getPath() != null) {
                        file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
                    }
                    sent.setAttachStatus(AttachStatusEnum.transferred);
                }
                sent.setStatus(MsgStatusEnum.success);
                LocalIm.tell(statusObservers, (IMMessage) sent);
                future.succeed(null);
                deliver(sent);
            }
        });
        return future;
    }

    private void deliver(MessageImpl sent) {
        MsgAttachment attachment = sent.getAttachment();
        MsgAttachmentParser parser = attachmentParser;
        if (attachment != null && sent.getMsgType() == MsgTypeEnum.custom && parser != null) {
            attachment = parser.parse(attachment.toJson(true));
        }
        // Unlike the NetEase SDK, whose server hands a sent message on to the other account's
        // client, the copy here comes back to this same process as an incoming message. For P2P
        // its session becomes the sender's own account. So when you are logged in as A, a message
        // sent to B arrives in the session with A. It counts as unread there unless
        // setChattingAccount has put that session on screen or the message's config turns unread
        // counting off.
        String receiverSession = sent.getSessionType() == SessionTypeEnum.P2P ? sent.getFromAccount() : sent.getSessionId();
        boolean onScreen = MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || (receiverSession.equals(chattingAccount) && sent.getSessionType() == chattingType);
        boolean counts = sent.getConfig() == null || sent.getConfig().enableUnreadCount;
        MessageImpl received = sent.receivedCopy(attachment, onScreen || !counts);
        synchronized (store) {
            store.add(received);
        }
        List<IMMessage> batch = new ArrayList<>();
        batch.add(received);
        LocalIm.tell(receiveObservers, batch);
    }

    private void tellStatus(final IMMessage message) {
        im.handler.post(new Runnable() {
            @Override
            public void run() {
                LocalIm.tell(statusObservers, message);
            }
        });
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        LocalFuture<Void> future = new LocalFuture<>(im.handler);
        String sender = im.getAccount();
        if (im.getStatus() != StatusCode.LOGINED || sender == null || TextUtils.isEmpty(notification.getSessionId())) {
            future.fail(sender == null ? CODE_NOT_LOGGED_IN : CODE_BAD_PARAM);
            return future;
        }
        // As with messages, the notification does not go to another account's client as it would
        // in the NetEase SDK. This process's own notification observers get it instead, and for
        // P2P its session id is the sender's account.
        final CustomNotification received = new CustomNotification();
        received.setSessionType(notification.getSessionType());
        received.setSessionId(notification.getSessionType() == SessionTypeEnum.P2P ? sender : notification.getSessionId());
        received.setFromAccount(sender);
        received.setContent(notification.getContent());
        received.setTime(System.currentTimeMillis());
        received.setConfig(notification.getConfig());
        received.setSendToOnlineUserOnly(notification.isSendToOnlineUserOnly());
        im.handler.post(new Runnable() {
            @Override
            public void run() {
                LocalIm.tell(notificationObservers, received);
            }
        });
        future.succeed(null);
        return future;
    }

    // store

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                               int limit, boolean asc) {
        LocalFuture<List<IMMessage>> future = new LocalFuture<>(im.handler);
        boolean older = direction == QueryDirectionEnum.QUERY_OLD;
        // An anchor with time 0 stands for "now" when listing older messages.
        long bound = older && anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> matches = new ArrayList<>();
        synchronized (store) {
            for (MessageImpl message : store) {
                if (!message.getSessionId().equals(anchor.getSessionId())
                        || message.getSessionType() != anchor.getSessionType()
                        || message.isTheSame(anchor)) {
                    continue;
                }
                if (older ? message.getTime() <= bound : message.getTime() >= bound) {
                    matches.add(message);
                }
            }
        }
        Comparator<IMMessage> byTime = new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        };
        // The nearest ones to the anchor are kept, then put in the asked order.
        Collections.sort(matches, older ? Collections.reverseOrder(byTime) : byTime);
        List<IMMessage> result = new ArrayList<>(matches.subList(0, Math.min(limit, matches.size())));
        Collections.sort(result, asc ? byTime : Collections.reverseOrder(byTime));
        future.succeed(result);
        return future;
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        synchronized (store) {
            for (int i = store.size() - 1; i >= 0; i--) {
                MessageImpl kept = store.get(i);
                if (kept.isTheSame(message) && kept.getSessionId().equals(message.getSessionId())
                        && kept.getDirect() == message.getDirect()) {
                    store.remove(i);
                }
            }
        }
    }

    // unread

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public int getTotalUnreadCount() {
        int count = 0;
        synchronized (store) {
            for (MessageImpl message : store) {
                if (message.getDirect() == MsgDirectionEnum.In && message.getStatus() == MsgStatusEnum.unread) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        synchronized (store) {
            for (MessageImpl message : store) {
                if (message.getDirect() == MsgDirectionEnum.In && message.getStatus() == MsgStatusEnum.unread
                        && message.getSessionId().equals(account) && message.getSessionType() == sessionType) {
                    message.setStatus(MsgStatusEnum.read);
                }
            }
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    // observers

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LocalIm.observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        LocalIm.observe(statusObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        LocalIm.observe(notificationObservers, observer, register);
    }
}
