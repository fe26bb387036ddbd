// Stand-in for Aliyun player's AliyunPlayAuth: a source given by a play-auth credential; the app
// only reads its title.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {

    private String title;

    public String getTitle() {
        return title;
    }
}
