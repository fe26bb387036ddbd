// Part of the NetEase IM stand-in (in-process IM): the IMMessage made by MessageBuilder and kept
// in the message store.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class MessageImpl implements IMMessage {

    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private final MsgDirectionEnum direct;
    private final MsgTypeEnum msgType;
    private final long time;
    private String content;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private MsgAttachment attachment;
    private Map<String, Object> remoteExtension;
    private String pushContent;
    private CustomMessageConfig config;

    public MessageImpl(String uuid, String sessionId, SessionTypeEnum sessionType, String fromAccount,
                       MsgDirectionEnum direct, MsgTypeEnum msgType, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.direct = direct;
        this.msgType = msgType;
        this.time = time;
    }

    /** The copy the receiver of this message keeps: same uuid and body, seen from the other side. */
    MessageImpl receivedCopy(MsgAttachment receivedAttachment, boolean read) {
        String receiverSession = sessionType == SessionTypeEnum.P2P ? fromAccount : sessionId;
        MessageImpl copy = new MessageImpl(uuid, receiverSession, sessionType, fromAccount,
                MsgDirectionEnum.In, msgType, time);
        copy.content = content;
        copy.status = read ? MsgStatusEnum.read : MsgStatusEnum.unread;
        copy.attachStatus = attachment == null ? AttachStatusEnum.def : AttachStatusEnum.transferred;
        copy.attachment = receivedAttachment;
        copy.remoteExtension = remoteExtension;
        copy.pushContent = pushContent;
        copy.config = config;
        return copy;
    }

    void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }
}
