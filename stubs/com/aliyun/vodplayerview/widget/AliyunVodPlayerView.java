// Stand-in for Aliyun player UI kit's AliyunVodPlayerView, the kit's full player view. The app
// holds the kit's player in its own AliyunVodPlayerViewItem, so this view is that player with the
// kit's colour theme setting added.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AliyunVodPlayerView extends AliyunVodPlayerViewItem {

    public enum Theme {
        Blue, Green, Orange, Red
    }

    private Theme theme = Theme.Blue;

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }
}
