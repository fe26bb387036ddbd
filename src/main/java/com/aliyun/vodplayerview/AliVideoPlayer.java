/*
 * Keeps one player per context in static fields. Asking again with the same context returns the
 * cached player (creating it if absent), while a different context replaces both the remembered
 * context and the player.
 */
package com.aliyun.vodplayerview;

import android.content.Context;

import com.aliyun.vodplayer.media.AliyunVodPlayer;

public class AliVideoPlayer {
    private static Context oldAct;
    private static AliyunVodPlayer mAliyunVodPlayer;

    /**
     * 获取播放器实例
     */
    public static AliyunVodPlayer getInstance(Context activity) {
        if (oldAct == activity) {
            if (mAliyunVodPlayer == null) {
                mAliyunVodPlayer = new AliyunVodPlayer(activity);
            }
        } else {
            oldAct = activity;
            mAliyunVodPlayer = new AliyunVodPlayer(activity);
        }
        return mAliyunVodPlayer;
    }

}
