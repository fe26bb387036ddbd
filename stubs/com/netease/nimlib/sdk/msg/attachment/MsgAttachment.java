// Stand-in for NetEase IM's MsgAttachment: what a non-text message carries, written as JSON
// (send = true leaves out what only this device needs, such as the local path).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
