// Stand-in for smallvideorecord2's LocalMediaConfig: what to compress (the video path) and how
// (bitrate settings, frame rate, scale, the second at which to take the thumbnail).
package com.mabeijianxi.smallvideorecord2.model;

public class LocalMediaConfig {

    private final String videoPath;
    private final int captureThumbnailsTime;
    /**
     * The bitrate settings, frame rate and scale are stored here but have no getter, so the
     * LocalMediaCompress stub never applies them and copies the video unchanged, unlike
     * smallvideorecord2, whose compressor encodes with these settings.
     */
    private final BaseMediaBitrateConfig compressConfig;
    private final int frameRate;
    private final float scale;

    private LocalMediaConfig(Buidler builder) {
        this.videoPath = builder.videoPath;
        this.captureThumbnailsTime = builder.captureThumbnailsTime;
        this.compressConfig = builder.compressConfig;
        this.frameRate = builder.frameRate;
        this.scale = builder.scale;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    public static class Buidler {
        private String videoPath;
        private int captureThumbnailsTime;
        private BaseMediaBitrateConfig compressConfig;
        private int frameRate;
        private float scale;

        public Buidler setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            this.captureThumbnailsTime = seconds;
            return this;
        }

        public Buidler doH264Compress(BaseMediaBitrateConfig compressConfig) {
            this.compressConfig = compressConfig;
            return this;
        }

        public Buidler setFramerate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Buidler setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public LocalMediaConfig build() {
            return new LocalMediaConfig(this);
        }
    }
}
