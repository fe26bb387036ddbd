/*
 * Builds playback controls in code and drives a UniversalVideoView given through attach. show()
 * makes the controls visible, starts progressRunnable, which refreshes the controls and reposts
 * itself every 500 ms while the video plays, and schedules hideRunnable for 3 seconds later.
 * hide() stops the polling. The seek bar runs from 0 to 1000, in thousandths of the duration. The
 * dragging flag, set while the user holds the seek thumb, pauses auto-hide and keeps polling from
 * moving the thumb under the finger.
 */
package com.dream.wedding.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Playback controls laid over a UniversalVideoView: the title at the top; play/pause, a seek
 * bar, the time played and total, and a fullscreen switch at the bottom. They show on a tap and
 * hide again after a few seconds.
 */
public class UniversalMediaController extends FrameLayout {

    private static final long HIDE_DELAY = 3000;
    private static final long PROGRESS_INTERVAL = 500;

    private final TextView titleView;
    private final LinearLayout bottomBar;
    private final TextView playButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final TextView fullscreenButton;
    private UniversalVideoView videoView;
    private boolean dragging;

    /**
     * Posted by show() and cancelled when a new show() restarts the timer or a seek drag begins.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself only while playing, so after a pause the controls update once more
            // and then stop until the next show().
            if (videoView != null && videoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same padding used around the title, the play and fullscreen buttons, and the bar edges.
        int padding = dp(10);
        titleView = newText(context, 16);
        titleView.setPadding(padding, padding, padding, padding);
        // Translucent black strips keep the white text readable over the video.
        titleView.setBackgroundColor(Color.parseColor("#66000000"));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(Color.parseColor("#66000000"));
        bottomBar.setPadding(padding, 0, padding, 0);
        playButton = newText(context, 18);
        playButton.setPadding(padding, padding, padding, padding);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                // Refreshes the play label immediately instead of waiting for the next poll, and
                // show() restarts the hide timer.
                updateProgress();
                show();
            }
        });
        bottomBar.addView(playButton);
        seekBar = new SeekBar(context);
        // A 0 to 1000 range gives seeking a resolution of a thousandth of the duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user changes seek, so setProgress calls from polling never start a seek.
                if (fromUser && videoView != null) {
                    // The long product avoids int overflow: 3,000,000 ms times 999 exceeds the int
                    // range. For 240,000 ms at progress 250 this seeks to 60,000.
                    videoView.seekTo((int) ((long) videoView.getDuration() * progress / 1000));
                    updateTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                // The controls stay up for as long as the thumb is held.
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                // Now that dragging is false, show() schedules the hide again.
                show();
            }
        });
        // Zero width with weight 1 lets the seek bar take all the width left over by the buttons
        // and time.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeView = newText(context, 12);
        bottomBar.addView(timeView);
        fullscreenButton = newText(context, 14);
        fullscreenButton.setPadding(padding, padding, 0, padding);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.setFullscreen(!videoView.isFullscreen());
                }
            }
        });
        bottomBar.addView(fullscreenButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts with the label for the not-fullscreen state.
        updateFullscreenButton(false);
    }

    private TextView newText(Context context, int sizeSp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setSingleLine();
        return view;
    }

    private int dp(float value) {
        // The result is truncated: 10 dp at density 2.75 gives 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    void attach(UniversalVideoView videoView) {
        this.videoView = videoView;
        // Fills the controls from the new view right away rather than waiting for the first
        // show().
        updateProgress();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    void show() {
        setVisibility(VISIBLE);
        // Both runnables are removed before reposting, so repeated calls never stack duplicate
        // timers or polls.
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        if (!dragging) {
            postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    void hide() {
        setVisibility(GONE);
        // Stops polling while hidden; a pending hide callback would just hide again.
        removeCallbacks(progressRunnable);
    }

    void toggleVisibility() {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    void updateFullscreenButton(boolean fullscreen) {
        fullscreenButton.setText(fullscreen ? "退出全屏" : "全屏");
    }

    void updateProgress() {
        if (videoView == null) {
            return;
        }
        // The label shows the action state: one glyph while playing, another while paused.
        playButton.setText(videoView.isPlaying() ? "\u275a\u275a" : "\u25b6");
        int duration = videoView.getDuration();
        // Skipped while the thumb is held or the duration is unknown: a position of 30,000 in
        // 120,000 ms gives 250.
        if (!dragging && duration > 0) {
            seekBar.setProgress((int) ((long) videoView.getCurrentPosition() * 1000 / duration));
        }
        // Buffer percent times 10 matches the 0 to 1000 range: 40% becomes 400.
        seekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
        updateTime();
    }

    private void updateTime() {
        // A negative duration, reported when it is unknown, is shown as 00:00.
        timeView.setText(format(videoView.getCurrentPosition()) + "/" + format(Math.max(0, videoView.getDuration())));
    }

    private static String format(int millis) {
        int seconds = millis / 1000;
        // Minutes are not wrapped into hours: 125,000 ms reads 02:05, and 3,725 s reads 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending callbacks so nothing runs against the video view after the controller
        // leaves the window.
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }
}
