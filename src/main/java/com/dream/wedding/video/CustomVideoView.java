/*
 * A VideoView that sizes itself from the app screen width alone and ignores the measure specs its
 * parent passes in.
 */
package com.dream.wedding.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import unnamed.ToolBox;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int widthHint,heightHint;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fills the screen width; height follows a 9:16 width-to-height ratio
        int height = (int) (ToolBox.getAppScreenWidth() / 0.5625f);
        // For example, a 1080-pixel screen width gives 1080 / 0.5625 = 1920 pixels of height, and
        // the int cast drops any fraction.
        setMeasuredDimension(ToolBox.getAppScreenWidth(), height);
    }
}
