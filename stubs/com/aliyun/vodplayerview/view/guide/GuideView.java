// Stand-in for Aliyun player UI kit's GuideView: the hint shown the first time the player goes
// full screen (how to drag); a tap closes it, and it is never shown in the small player.
package com.aliyun.vodplayerview.view.guide;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;

public class GuideView extends TextView {

    private boolean shown;

    public GuideView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setText("左右滑动调节播放进度\n左侧上下滑动调节亮度，右侧上下滑动调节音量");
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    public void setScreenMode(AliyunScreenMode mode) {
        if (mode == AliyunScreenMode.Full && !shown) {
            shown = true;
            setVisibility(VISIBLE);
        } else if (mode == AliyunScreenMode.Small) {
            setVisibility(GONE);
        }
    }
}
