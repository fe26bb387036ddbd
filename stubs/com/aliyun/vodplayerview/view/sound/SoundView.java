// Stand-in for Aliyun player UI kit's SoundView: the mute button over the player (top right, or
// bottom right after setBottom); it shows the muted / unmuted state and reports taps.
package com.aliyun.vodplayerview.view.sound;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.vodplayerview.view.play.PlayView;

public class SoundView extends RelativeLayout {

    private final ImageView button;
    private PlayView.OnMSoundClickListener onMSoundClickListener;

    public SoundView(Context context) {
        super(context);
        button = new ImageView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMSoundClickListener != null) {
                    onMSoundClickListener.onClick();
                }
            }
        });
        addView(button, place(ALIGN_PARENT_TOP));
        setSoundOpen();
    }

    private static LayoutParams place(int verticalRule) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(verticalRule);
        return params;
    }

    public void setOnMSoundClickListener(PlayView.OnMSoundClickListener listener) {
        this.onMSoundClickListener = listener;
    }

    public void setBottom() {
        button.setLayoutParams(place(ALIGN_PARENT_BOTTOM));
    }

    public void setSoundClose() {
        button.setImageResource(android.R.drawable.ic_lock_silent_mode);
    }

    public void setSoundOpen() {
        button.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
    }
}
