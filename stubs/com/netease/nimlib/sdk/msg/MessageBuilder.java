// Stand-in for NetEase IM's MessageBuilder: makes outgoing messages (text, image, audio, video,
// file, location, custom attachment) to a session, from the logged-in account, with a new uuid,
// the current time, status sending; file messages carry the file's path, size, md5 and name.
// createEmptyMessage makes the time anchor for listing a session's messages.
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.local.MessageImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {

    private static MessageImpl create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, long time) {
        return new MessageImpl(UUID.randomUUID().toString().replace("-", ""), sessionId, sessionType,
                LocalIm.currentAccount(), MsgDirectionEnum.Out, type, time);
    }

    private static MessageImpl create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        return create(sessionId, sessionType, type, System.currentTimeMillis());
    }

    private static <T extends FileAttachment> T fill(T attachment, File file, String displayName) {
        attachment.setPath(file.getAbsolutePath());
        attachment.setSize(file.length());
        attachment.setMd5(LocalIm.md5(file));
        attachment.setDisplayName(displayName != null ? displayName : file.getName());
        return attachment;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        MessageImpl message = create(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        ImageAttachment attachment = fill(new ImageAttachment(), file, displayName);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        attachment.setWidth(Math.max(bounds.outWidth, 0));
        attachment.setHeight(Math.max(bounds.outHeight, 0));
        MessageImpl message = create(sessionId, sessionType, MsgTypeEnum.image);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration) {
        AudioAttachment attachment = fill(new AudioAttachment(), file, null);
        attachment.setDuration(duration);
        MessageImpl message = create(sessionId, sessionType, MsgTypeEnum.audio);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration, int width, int height, String displayName) {
        VideoAttachment attachment = fill(new VideoAttachment(), file, displayName);
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        MessageImpl message = create(sessionId, sessionType, MsgTypeEnum.video);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                              String displayName) {
        MessageImpl message = create(sessionId, sessionType, MsgTypeEnum.file);
        message.setAttachment(fill(new FileAttachment(), file, displayName));
        return message;
    }

    /** The caller passes longitude before latitude. */
    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType,
                                                  double longitude, double latitude, String address) {
        LocationAttachment attachment = new LocationAttachment();
        attachment.setLatitude(latitude);
        attachment.setLongitude(longitude);
        attachment.setAddress(address);
        MessageImpl message = create(sessionId, sessionType, MsgTypeEnum.location);
        message.setAttachment(attachment);
        message.setContent(address);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType,
                                                MsgAttachment attachment) {
        MessageImpl message = create(sessionId, sessionType, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return create(sessionId, sessionType, MsgTypeEnum.text, time);
    }
}
