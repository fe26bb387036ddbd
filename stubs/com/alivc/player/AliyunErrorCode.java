// Stand-in for Aliyun player's com.alivc.player.AliyunErrorCode: the player error codes the player
// view checks, each with a code and a readable description.
package com.alivc.player;

import android.content.Context;

public enum AliyunErrorCode {
    ALIVC_ERR_INVALID_INPUTFILE(4003, "视频源无效，无法播放"),
    ALIVC_ERR_NO_NETWORK(4008, "当前网络不可用"),
    ALIVC_ERR_NO_STORAGE_PERMISSION(4009, "没有存储权限，无法播放本地视频");

    private final int code;
    private final String description;

    AliyunErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription(Context context) {
        return description;
    }
}
