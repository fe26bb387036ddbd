// Stand-in for NetEase IM's MsgTypeEnum: what a message carries.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, video, location, file, custom
}
