// Stand-in for smallvideorecord2's BaseMediaBitrateConfig: the H.264 settings of a compression
// (buffer size, bitrate, encoder speed preset).
package com.mabeijianxi.smallvideorecord2.model;

public class BaseMediaBitrateConfig {

    protected int bufSize;
    protected int bitrate;
    protected String velocity;

    public void setVelocity(String velocity) {
        this.velocity = velocity;
    }
}
