// Stand-in for Aliyun player's AliyunLocalSource: a source given by a local path or url, with
// title and cover, made through its builder.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

    private final String source;
    private final String title;
    private final String coverPath;

    private AliyunLocalSource(AliyunLocalSourceBuilder builder) {
        this.source = builder.source;
        this.title = builder.title;
        this.coverPath = builder.coverPath;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;
        private String title;
        private String coverPath;

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(this);
        }
    }
}
