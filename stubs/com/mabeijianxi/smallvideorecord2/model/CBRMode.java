// Stand-in for smallvideorecord2's CBRMode: constant-bitrate compression settings.
package com.mabeijianxi.smallvideorecord2.model;

public class CBRMode extends BaseMediaBitrateConfig {

    public CBRMode(int bufSize, int bitrate) {
        this.bufSize = bufSize;
        this.bitrate = bitrate;
    }
}
