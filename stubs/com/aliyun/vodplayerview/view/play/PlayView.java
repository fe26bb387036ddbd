// Stand-in for Aliyun player UI kit's PlayView: the control layer over the video. A title bar
// (back, title), a centre play/pause button, a lock button (full screen only) and a bottom bar
// (play/pause, position, seek bar, duration, quality, full-screen toggle). Taps and seeks go to
// its listeners; the player view feeds it the state, media info and positions.
package com.aliyun.vodplayerview.view.play;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayerview.view.interfaces.ViewAction;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;

import java.util.Locale;

public class PlayView extends RelativeLayout implements ViewAction {

    public enum PlayState {
        Idle, Playing, Paused
    }

    private final LinearLayout titleBar;
    private final TextView backView;
    private final TextView titleView;
    private final ImageView centerPlayView;
    private final TextView lockView;
    private final LinearLayout controlBar;
    private final ImageView playStateView;
    private final TextView positionView;
    private final SeekBar seekBar;
    private final TextView durationView;
    private final TextView qualityView;
    private final TextView screenModeView;

    private PlayState playState = PlayState.Idle;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean titleBarCanShow = true;
    private boolean controlBarCanShow = true;
    private boolean ended;
    private boolean tracking;
    private boolean forceQuality;
    private boolean mtsSource;
    private String currentQuality;

    private OnMPlayClickListener onMPlayClickListener;
    private OnPlayStateClickListener onPlayStateClickListener;
    private OnSeekListener onSeekListener;
    private OnScreenLockClickListener onScreenLockClickListener;
    private OnScreenModeClickListener onScreenModeClickListener;
    private OnBackClickListener onBackClickListener;

    public PlayView(Context context) {
        super(context);

        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0x66000000);
        backView = text(context, "返回");
        titleView = text(context, "");
        titleBar.addView(backView);
        titleBar.addView(titleView);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_TOP);
        addView(titleBar, titleParams);

        centerPlayView = new ImageView(context);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerPlayView, centerParams);

        lockView = text(context, "锁定");
        LayoutParams lockParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lockParams.addRule(ALIGN_PARENT_LEFT);
        lockParams.addRule(CENTER_VERTICAL);
        addView(lockView, lockParams);

        controlBar = new LinearLayout(context);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setBackgroundColor(0x66000000);
        playStateView = new ImageView(context);
        positionView = text(context, format(0));
        seekBar = new SeekBar(context);
        durationView = text(context, format(0));
        qualityView = text(context, "");
        screenModeView = text(context, "");
        controlBar.addView(playStateView);
        controlBar.addView(positionView);
        controlBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        controlBar.addView(durationView);
        controlBar.addView(qualityView);
        controlBar.addView(screenModeView);
        LayoutParams controlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(controlBar, controlParams);

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.onClick();
                }
            }
        });
        centerPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMPlayClickListener != null) {
                    onMPlayClickListener.onClick();
                }
            }
        });
        playStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayStateClickListener != null) {
                    onPlayStateClickListener.onPlayStateClick();
                }
            }
        });
        lockView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onScreenLockClickListener != null) {
                    onScreenLockClickListener.onClick();
                }
            }
        });
        screenModeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onScreenModeClickListener != null) {
                    onScreenModeClickListener.onClick();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    positionView.setText(format(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
                if (onSeekListener != null) {
                    onSeekListener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                if (onSeekListener != null) {
                    onSeekListener.onSeekEnd(bar.getProgress());
                }
            }
        });

        setPlayState(PlayState.Idle);
        setScreenModeStatus(AliyunScreenMode.Small);
        updateQualityView();
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(value);
        return view;
    }

    private static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // state fed by the player view

    public void setPlayState(PlayState state) {
        playState = state;
        int icon = state == PlayState.Playing ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play;
        centerPlayView.setImageResource(icon);
        playStateView.setImageResource(icon);
    }

    public void setMediaInfo(AliyunMediaInfo mediaInfo, String quality) {
        if (mediaInfo != null) {
            titleView.setText(mediaInfo.getTitle());
            seekBar.setMax(mediaInfo.getDuration());
            durationView.setText(format(mediaInfo.getDuration()));
        }
        setCurrentQuality(quality);
    }

    public void setCurrentQuality(String quality) {
        currentQuality = quality;
        updateQualityView();
    }

    public void setForceQuality(boolean forceQuality) {
        this.forceQuality = forceQuality;
        updateQualityView();
    }

    public void setIsMtsSource(boolean mtsSource) {
        this.mtsSource = mtsSource;
        updateQualityView();
    }

    /** A quality is shown only for a switchable (not forced, not MTS) stream that has one. */
    private void updateQualityView() {
        boolean show = !forceQuality && !mtsSource && !TextUtils.isEmpty(currentQuality);
        qualityView.setText(show ? currentQuality : "");
        qualityView.setVisibility(show ? VISIBLE : GONE);
    }

    public int getVideoPosition() {
        return seekBar.getProgress();
    }

    public void setVideoPosition(int position) {
        if (tracking) {
            return;
        }
        seekBar.setProgress(position);
        positionView.setText(format(position));
    }

    public void setVideoBufferPosition(int position) {
        seekBar.setSecondaryProgress(position);
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        screenMode = mode;
        screenModeView.setText(mode == AliyunScreenMode.Full ? "退出全屏" : "全屏");
        lockView.setVisibility(mode == AliyunScreenMode.Full ? VISIBLE : GONE);
    }

    public void setTitleBarCanShow(boolean canShow) {
        titleBarCanShow = canShow;
        titleBar.setVisibility(canShow ? VISIBLE : GONE);
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        controlBar.setVisibility(canShow ? VISIBLE : GONE);
    }

    /** Back to the state before any media: idle, position 0, nothing buffered, End hide cleared. */
    public void reset() {
        ended = false;
        tracking = false;
        setPlayState(PlayState.Idle);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        positionView.setText(format(0));
    }

    @Override
    public void show() {
        if (ended) {
            return;
        }
        titleBar.setVisibility(titleBarCanShow ? VISIBLE : GONE);
        controlBar.setVisibility(controlBarCanShow ? VISIBLE : GONE);
        lockView.setVisibility(screenMode == AliyunScreenMode.Full ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    @Override
    public void hide(HideType hideType) {
        if (hideType == HideType.End) {
            ended = true;
        }
        setVisibility(GONE);
    }

    // listeners

    public void setOnMPlayClickListener(OnMPlayClickListener listener) {
        onMPlayClickListener = listener;
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        onPlayStateClickListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        onSeekListener = listener;
    }

    public void setOnScreenLockClickListener(OnScreenLockClickListener listener) {
        onScreenLockClickListener = listener;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener listener) {
        onScreenModeClickListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        onBackClickListener = listener;
    }

    public interface OnMPlayClickListener {
        void onClick();
    }

    public interface OnMSoundClickListener {
        void onClick();
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public interface OnSeekListener {
        void onSeekStart();

        void onSeekEnd(int position);
    }

    public interface OnScreenLockClickListener {
        void onClick();
    }

    public interface OnScreenModeClickListener {
        void onClick();
    }

    public interface OnBackClickListener {
        void onClick();
    }
}
