// Stand-in for NetEase IM's MsgAttachmentParser: turns the JSON of a custom attachment back into
// the app's attachment object when a custom message is received.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
