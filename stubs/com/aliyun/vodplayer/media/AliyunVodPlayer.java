// Stand-in for Aliyun player's AliyunVodPlayer. It decodes nothing: it accepts a source, keeps the
// player state and a play clock, and reports prepared / first frame / seek / stop / completion
// through its listeners on the main thread. The duration is read from a local file's metadata;
// for other sources it stays 0 (unknown) and playback runs until paused or stopped.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.alivc.player.AliyunErrorCode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PlayerState state = PlayerState.Idle;
    private Object source;
    private AliyunMediaInfo mediaInfo;
    /** Duration in ms, 0 when unknown. */
    private long duration;
    /** Position in ms while not running; the position the clock started from while running. */
    private long position;
    private long startedAt;
    private boolean firstFrameShown;

    private boolean autoPlay;
    private boolean circlePlay;
    private boolean muteMode;
    private Surface surface;
    private boolean playingCache;
    private String cacheDir;
    private VideoScalingMode scalingMode;
    private VideoMirrorMode mirrorMode;
    private VideoRotate rotate;
    private ExecutorService executorService;
    private boolean nativeLog;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnStoppedListener onStoppedListener;
    private OnLoadingListener onLoadingListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnChangeQualityListener onChangeQualityListener;
    private OnRePlayListener onRePlayListener;
    private OnAutoPlayListener onAutoPlayListener;
    private OnPcmDataListener onPcmDataListener;
    private OnTimeExpiredErrorListener onTimeExpiredErrorListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnCircleStartListener onCircleStartListener;

    private final Runnable endReached = new Runnable() {
        @Override
        public void run() {
            if (state != PlayerState.Started) {
                return;
            }
            if (circlePlay) {
                position = 0;
                startedAt = SystemClock.uptimeMillis();
                if (onCircleStartListener != null) {
                    onCircleStartListener.onCircleStart();
                }
                scheduleEnd();
            } else {
                position = duration;
                state = PlayerState.Completed;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        }
    };

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    /**
     * Returns a fixed string in this stub, where the real player reports its SDK version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    // sources

    public void prepareAsync(AliyunLocalSource localSource) {
        String path = localSource.getSource();
        prepare(localSource, !TextUtils.isEmpty(path), path, localSource.getTitle(), localSource.getCoverPath());
    }

    /**
     * The STS credentials are not checked here; only an empty vid gives an error.
     */
    public void prepareAsync(AliyunVidSts vidSts) {
        prepare(vidSts, !TextUtils.isEmpty(vidSts.getVid()), null, vidSts.getTitle(), null);
    }

    /**
     * A play-auth source is always accepted here, with no credential check; the real player
     * resolves it with the VOD service.
     */
    public void prepareAsync(AliyunPlayAuth playAuth) {
        prepare(playAuth, true, null, playAuth.getTitle(), null);
    }

    /** localPath is the source's local file or url, null for sources given by id. */
    private void prepare(Object newSource, boolean valid, String localPath, String title, String cover) {
        handler.removeCallbacksAndMessages(null);
        source = newSource;
        position = 0;
        firstFrameShown = false;
        if (!valid) {
            state = PlayerState.Idle;
            final AliyunErrorCode error = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(error.getCode(), 0, error.getDescription(context));
                    }
                }
            });
            return;
        }
        duration = localPath == null ? 0 : readDuration(localPath);
        mediaInfo = new AliyunMediaInfo();
        mediaInfo.setTitle(title);
        mediaInfo.setPostUrl(cover);
        mediaInfo.setDuration((int) duration);
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = PlayerState.Prepared;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay && state == PlayerState.Prepared) {
                    start();
                    if (onAutoPlayListener != null) {
                        onAutoPlayListener.onAutoPlayStarted();
                    }
                }
            }
        });
    }

    /** Reads the duration of an existing local file from its metadata; 0 when unknown. */
    private static long readDuration(String location) {
        if (!new File(location).isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(location);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // playback

    public void start() {
        if (state != PlayerState.Prepared && state != PlayerState.Paused) {
            return;
        }
        run();
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onFirstFrameStartListener != null) {
                        onFirstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    private void run() {
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endReached);
        if (duration > 0) {
            handler.postDelayed(endReached, Math.max(0, duration - getCurrentPosition()));
        }
    }

    public void pause() {
        if (state != PlayerState.Started) {
            return;
        }
        position = getCurrentPosition();
        state = PlayerState.Paused;
        handler.removeCallbacks(endReached);
    }

    public void stop() {
        if (state == PlayerState.Idle || state == PlayerState.Stopped) {
            return;
        }
        position = getCurrentPosition();
        state = PlayerState.Stopped;
        handler.removeCallbacks(endReached);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onStoppedListener != null) {
                    onStoppedListener.onStopped();
                }
            }
        });
    }

    /** Plays the current source again; after completion it starts from the beginning. */
    public void replay() {
        if (source == null || mediaInfo == null) {
            return;
        }
        if (state == PlayerState.Completed) {
            position = 0;
        }
        run();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onRePlayListener != null) {
                    onRePlayListener.onReplaySuccess();
                }
            }
        });
    }

    public void seekTo(int ms) {
        long target = Math.max(0, ms);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        position = target;
        if (state == PlayerState.Started) {
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Idle;
        source = null;
        mediaInfo = null;
        duration = 0;
        position = 0;
        firstFrameShown = false;
    }

    public void release() {
        reset();
        surface = null;
    }

    // state

    public PlayerState getPlayerState() {
        return state;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public long getCurrentPosition() {
        if (state != PlayerState.Started) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getDuration() {
        return duration;
    }

    /** Nothing is fetched ahead of the play clock, so the buffered position is the position. */
    public int getBufferingPosition() {
        return (int) getCurrentPosition();
    }

    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** Sources are not resolved into streams here, so there is no stream quality. */
    public String getCurrentQuality() {
        return null;
    }

    /** No frame is decoded, so there is nothing to capture. */
    public Bitmap snapShot() {
        return null;
    }

    public Map<String, String> getAllDebugInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("state", state.name());
        info.put("source", source == null ? "" : source.getClass().getSimpleName());
        info.put("position", String.valueOf(getCurrentPosition()));
        info.put("duration", String.valueOf(duration));
        info.put("mute", String.valueOf(muteMode));
        info.put("circle", String.valueOf(circlePlay));
        info.put("cache", playingCache ? cacheDir : "off");
        info.put("surface", String.valueOf(surface != null));
        return info;
    }

    // settings

    public void setSurface(Surface surface) {
        // Only kept for the debug info: nothing is drawn on the surface, where the real player
        // renders video onto it.
        this.surface = surface;
    }

    /**
     * Only reported in the debug info; this stub has no audio to mute.
     */
    public void setMuteMode(boolean muteMode) {
        this.muteMode = muteMode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /**
     * maxDuration and maxSizeMB are ignored and nothing is cached; only the flag and folder show
     * in the debug info, where the real player caches played media within these limits.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB) {
        this.playingCache = enable;
        this.cacheDir = saveDir;
    }

    /**
     * The scaling, mirror and rotate settings are stored and never applied in this stub, since no
     * frame is rendered.
     */
    public void setVideoScalingMode(VideoScalingMode scalingMode) {
        this.scalingMode = scalingMode;
    }

    public void setRenderMirrorMode(VideoMirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setRenderRotate(VideoRotate rotate) {
        this.rotate = rotate;
    }

    /**
     * The executor is kept but never used; callbacks here run through a main-thread Handler
     * instead.
     */
    public void setThreadExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Only sets a flag; this stub writes no native log.
     */
    public void enableNativeLog() {
        nativeLog = true;
    }

    public void disableNativeLog() {
        nativeLog = false;
    }

    // listeners

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * This stub never calls the info listener, nor the loading, buffering, quality change, PCM,
     * time-expired or video size listeners set below, which the real player raises as those
     * playback events occur.
     */
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        onChangeQualityListener = listener;
    }

    public void setOnRePlayListener(OnRePlayListener listener) {
        onRePlayListener = listener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        onAutoPlayListener = listener;
    }

    public void setOnPcmDataListener(OnPcmDataListener listener) {
        onPcmDataListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        onTimeExpiredErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCircleStartListener(OnCircleStartListener listener) {
        onCircleStartListener = listener;
    }
}
