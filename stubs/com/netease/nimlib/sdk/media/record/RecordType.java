// Stand-in for NetEase IM's RecordType: the audio format of recorded voice messages.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC, AMR
}
