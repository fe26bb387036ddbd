/*
 * A VideoView that keeps the MediaPlayer once it is prepared and reports start, pause and
 * buffering to an optional VideoViewCallback. It also keeps an optional UniversalMediaController's
 * progress, visibility and fullscreen button in step with playback. setMediaController hands this
 * view to the controller's attach, so calls go both ways between the view and the controller.
 * setFullscreen walks the context chain up to the hosting Activity to change its orientation and
 * window flags, then tells the controller and the callback. Each use of the controller or the
 * callback is guarded by a null check.
 */
package com.dream.wedding.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * A video view that drives a UniversalMediaController, tells a VideoViewCallback when playback
 * starts, pauses or buffers, and can switch its activity to landscape fullscreen and back.
 */
public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onFullscreenChanged(boolean fullscreen);

        void onVideoPause(MediaPlayer mp);

        void onVideoStart(MediaPlayer mp);

        void onBufferingStart(MediaPlayer mp);

        void onBufferingEnd(MediaPlayer mp);
    }

    private UniversalMediaController mediaController;
    private VideoViewCallback videoViewCallback;
    /**
     * Null until onPrepared runs, so onVideoStart or onVideoPause receive null if start or pause
     * come before preparation.
     */
    private MediaPlayer mediaPlayer;
    private boolean fullscreen;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // VideoView keeps one prepared listener, so a later setOnPreparedListener call by a caller
        // would replace this one and stop both the player capture and the progress refresh.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (mediaController != null) {
                    mediaController.updateProgress();
                }
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the event unhandled when nobody listens.
                if (videoViewCallback == null) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    videoViewCallback.onBufferingStart(mp);
                    return true;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    videoViewCallback.onBufferingEnd(mp);
                    return true;
                }
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController mediaController) {
        this.mediaController = mediaController;
        // A null argument throws NullPointerException here, after the field has already been set.
        mediaController.attach(this);
    }

    public void setVideoViewCallback(VideoViewCallback videoViewCallback) {
        this.videoViewCallback = videoViewCallback;
    }

    @Override
    public void start() {
        // Playback is requested first, so the callback and the controller react to a view that is
        // already starting.
        super.start();
        if (videoViewCallback != null) {
            videoViewCallback.onVideoStart(mediaPlayer);
        }
        if (mediaController != null) {
            mediaController.show();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (videoViewCallback != null) {
            videoViewCallback.onVideoPause(mediaPlayer);
        }
        if (mediaController != null) {
            mediaController.updateProgress();
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Turns the activity to landscape without the status bar, or back to portrait.
     */
    public void setFullscreen(boolean fullscreen) {
        // Stored even when no Activity is found, so isFullscreen reports the request and not
        // whether the window actually changed.
        this.fullscreen = fullscreen;
        Activity activity = findActivity();
        if (activity != null) {
            activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (fullscreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (mediaController != null) {
            mediaController.updateFullscreenButton(fullscreen);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onFullscreenChanged(fullscreen);
        }
    }

    /**
     * Unwraps ContextWrappers until one is an Activity. For example, a ContextThemeWrapper around
     * an Activity yields that Activity on the second pass. The application context unwraps to a
     * non-wrapper base, which ends the loop with null.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mediaController != null) {
            mediaController.toggleVisibility();
        }
        // Always consuming the event keeps the later events of the gesture coming here, and only
        // ACTION_DOWN toggles, so each tap toggles the controller once.
        return true;
    }
}
