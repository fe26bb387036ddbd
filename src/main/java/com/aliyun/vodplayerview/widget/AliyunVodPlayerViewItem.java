/*
 * A composite video player view: it stacks a video surface, a cover image, a gesture layer, a
 * control bar, a guide, a tips overlay and a sound toggle, all driven by one AliyunVodPlayer
 * instance. A caller sets a source with setVidSts or setLocalSource. These clear any earlier
 * source, reset the UI, and then either prepare the player or show a mobile-data prompt. Player
 * callbacks then update the controls and tips before forwarding to the outer listeners stored in
 * the mOut* fields. Flags shared between callbacks, gestures and a one-second progress handler
 * (inSeek, isMuteMode, continuePlay, tipsPlay) coordinate what is shown. onDestroy must be the
 * last call, because it nulls the player and most sub-views.
 */
package com.aliyun.vodplayerview.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aliyun.vodplayerview.utils.OrientationWatchDog;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.utils.VolumeChangeObserver;
import com.aliyun.vodplayerview.view.GestureDialogManager;
import com.aliyun.vodplayerview.view.PlayTipsView;
import com.aliyun.vodplayerview.view.gesture.GestureView;
import com.aliyun.vodplayerview.view.guide.GuideView;
import com.aliyun.vodplayerview.view.interfaces.ViewAction;
import com.aliyun.vodplayerview.view.play.PlayView;
import com.aliyun.vodplayerview.view.sound.SoundView;
import com.dream.wedding.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import unnamed.ImageLoader;

/**
 * Children are added in initVideoView order, so each later view draws above the earlier ones: the
 * video texture at the bottom and the sound toggle on top.
 */
public class AliyunVodPlayerViewItem extends RelativeLayout {

    private static final String TAG = AliyunVodPlayerViewItem.class.getSimpleName();
    /**
     * When non-null, changeScreenMode resizes this view's layout params instead of rotating the
     * activity, and changedToPortrait ignores orientation events.
     */
    private IAliyunVodPlayer.LockPortraitListener mLockPortraitListener = null;

    /**
     * Every constructor builds the whole view tree and the player at once, so the instance can
     * take a source as soon as it is constructed.
     */
    public AliyunVodPlayerViewItem(Context context) {
        super(context);
        initVideoView();
    }

    public AliyunVodPlayerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public AliyunVodPlayerViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    //音量
    private SoundView soundView;
    //音量变化监听
    private VolumeChangeObserver mVolumeChangeObserver;
    //屏幕状态，（全屏／小屏）
    private boolean mIsFullScreenLocked = false;
    /**
     * Starts as Small; changeScreenMode is the only method that changes it.
     */
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    //控制显示或隐藏
    private PlayView mControlView;
    //手势view
    private GestureView mGestureView;
    //视频播放view
    private TextureView mTextureView;
    //网络状态检测器
    private NetWatchdog mNetWatchdog;
    //手势管理控制器（亮度，音量，seek）
    private GestureDialogManager mGestureDialogManager;
    //引导页view
    private GuideView mGuideView;
    //播放暂停等tips显示view,错误view，重新播放
    private PlayTipsView mTipsView;
    //封面View控件
    private ImageView mCoverView;
    //阿里播放SDK
    private AliyunVodPlayer mAliyunVodPlayer;
    /**
     * The order matters. initControlView calls updateViewState, which uses mGestureView, so the
     * gesture view must exist first. hideGestureAndControlViews runs last because it uses the
     * tips, gesture and control views. The surface callback uses mAliyunVodPlayer, but only once
     * the texture becomes available, which happens after this method returns.
     */
    private void initVideoView() {
        //初始化显示器
        initSurfaceView();

        //初始化播放器
        initAliVcPlayer();

        //初始化封面
        initCoverView();

        //初始化手势view
        initGestureView();

        //初始化控制器
        initControlView();

        //初始化引导页
        initGuideView();

        //初始化提示view
        initTipsView();

        //初始化声音
        initSoundView();

        //初始化流量检测器
        initNetWatchdog();

        //初始化声音大小监听器
        initObserver();

        //加入手势dialog
        initGestureDialogManager();

        //隐藏手势与控制部分的View
        hideGestureAndControlViews();

    }

    /**
     * Uses a shared observer from getInstance and guards on null so the listener is installed only
     * once. System volume changes are routed to setSoundVolue, so a volume of 0 mutes the player
     * and any other value unmutes it.
     */
    private void initObserver() {
        if (mVolumeChangeObserver == null) {
            mVolumeChangeObserver = VolumeChangeObserver.getInstance(getContext());
            mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(int volume) {
                    setSoundVolue(volume);
                }
            });
        }
    }

    /**
     * The sound icon toggles mute. When muted, it passes 1 to setSoundVolue, which only checks for
     * zero, so this unmutes without choosing a real volume level; otherwise it passes 0 to mute.
     */
    private void initSoundView() {
        soundView = new SoundView(getContext());

        soundView.setOnMSoundClickListener(new PlayView.OnMSoundClickListener() {
            @Override
            public void onClick() {
                if (isMuteMode)
                    setSoundVolue(1);
                else
                    setSoundVolue(0);
            }
        });
        // Added after the tips view, so the sound toggle stays clickable above the overlays.
        addSubView(soundView);
    }

    public void setSoundViewBottom() {
        soundView.setBottom();
    }

    /**
     * Only zero versus non-zero matters: 0 sets isMuteMode and mutes the player, any other value
     * (for example 5) clears it. No volume level is set. When soundView is null, the whole body is
     * skipped and isMuteMode keeps its old value.
     */
    public void setSoundVolue(int volume) {
        if (soundView != null) {
            if (volume == 0) {
                isMuteMode = true;
                soundView.setSoundClose();
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setMuteMode(true);
                }
            } else {
                isMuteMode = false;
                soundView.setSoundOpen();
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setMuteMode(false);
                }
            }
        }
    }

    /**
     * Remembered so that onPrepared can reapply the mute state to each newly prepared stream.
     */
    private boolean isMuteMode;

    /**
     * The argument works as a flag: 0 shows the sound toggle, and any other value removes it from
     * layout with GONE.
     */
    public void setSoundView(int i) {
        if (soundView != null) {
            if (i == 0) {
                soundView.setVisibility(VISIBLE);
            } else {
                soundView.setVisibility(GONE);
            }
        }
    }

    /**
     * 隐藏手势与控制view
     */
    private void hideGestureAndControlViews() {
        //这里需要进行一次网络状态判断
        if (NetWatchdog.is4GConnected(getContext())) {
            // On mobile data, the prompt asking whether to play over cellular appears right at
            // construction. Otherwise the gesture layer and control bar are shown, so neither
            // branch hides anything.
            mTipsView.showNetChangeTipView();
        } else {
            mGestureView.show();
            mControlView.show();
        }

    }

    /**
     * The listener holds only a weak reference to this view. Watching does not begin here; it
     * begins when onResume calls startWatch.
     */
    private void initNetWatchdog() {
        Context context = getContext();
        mNetWatchdog = new NetWatchdog(context);
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener(this));
    }

    /**
     * Forwards network changes to the view while it is still reachable and drops them silently
     * once it has been collected.
     */
    static class MyNetChangeListener implements NetWatchdog.NetChangeListener {

        private WeakReference<AliyunVodPlayerViewItem> viewWeakReference;

        public MyNetChangeListener(AliyunVodPlayerViewItem activity) {
            viewWeakReference = new WeakReference<AliyunVodPlayerViewItem>(activity);
        }

        @Override
        public void onWifiTo4G() {
            AliyunVodPlayerViewItem view = viewWeakReference.get();
            if (view != null) {
                view.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            AliyunVodPlayerViewItem view = viewWeakReference.get();
            if (view != null) {
                view.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            AliyunVodPlayerViewItem view = viewWeakReference.get();
            if (view != null) {
                view.onNetDisconnected();
            }
        }
    }

    /**
     * wifi->4/3g/g网络模式
     */
    private void onWifiTo4G() {
        // Handles a switch to mobile data by pausing playback and asking the user whether to
        // continue, unless the content is a local file or an error is on screen.
        VcPlayerLog.d(TAG, "onWifiTo4G");
        //如果播放本地路径者无需进行wifi提示
        if (mAliyunLocalSource != null) {
            String src = mAliyunLocalSource.getSource();
            File f = new File(src);
            if (f.exists()) {
                return;
            }
        }
        // An error tip takes priority; the view leaves it untouched rather than replacing it with
        // the data prompt.
        if (mTipsView.isErrorShow()) {
            return;
        }
        // Pausing first keeps cellular data from being used while the prompt is up. The gesture
        // and control layers are hidden so they cannot cover the prompt.
        pause();
        mGestureView.hide(ViewAction.HideType.Normal);
        mControlView.hide(ViewAction.HideType.Normal);
        if (mTipsView != null) {
            setNetChangeViewShow();
            mGestureDialogManager.dismissAllDialog();
        }
    }

    /**
     * 4/3g/g->wifi网络模式
     */
    private void on4GToWifi() {
        // Handles a switch back to Wi-Fi by clearing the tips, or showing the replay tip if
        // playback has completed, and then calling start(). start() resumes only from Paused,
        // Prepared or already-playing states.
        VcPlayerLog.d(TAG, "on4GToWifi");
        if (mTipsView.isErrorShow()) {
            return;
        }
        if (mTipsView != null) {
            setRePlayiewShow();
        }
        start();
    }

    /**
     * 断网
     */
    private void onNetDisconnected() {
        // Loss of the network is only logged; playback and tips are left as they are.
        VcPlayerLog.d(TAG, "onNetDisconnected");
    }


    /**
     * Receives the mode in effect before the screen-mode button toggles it, not the target mode.
     */
    public interface ScreenModeInterface {
        void screenMode(AliyunScreenMode screenMode);
    }

    /**
     * Moves to Full only when the flag is true and the view is currently Small; a false flag or an
     * existing Full mode does nothing.
     */
    private void changedToLandScape(boolean small) {
        if (!small) {
            return;
        }
        if (mCurrentScreenMode == AliyunScreenMode.Small) {
            changeScreenMode(AliyunScreenMode.Full);
        }

    }

    /**
     * Returns to Small only from Full, with no full-screen lock and no lock-portrait listener set,
     * and only when the flag is true.
     */
    private void changedToPortrait(boolean small) {
        if (mIsFullScreenLocked) {
            return;
        }
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (getLockPortraitMode() == null) {
                if (small) {
                    changeScreenMode(AliyunScreenMode.Small);
                }
            }
        }
    }

    //角度监听
    static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {

        /**
         * A weak reference, so a registered orientation listener does not keep this view alive.
         */
        private WeakReference<AliyunVodPlayerViewItem> playerViewWeakReference;

        public InnerOrientationListener(AliyunVodPlayerViewItem vodPlayerView) {
            playerViewWeakReference = new WeakReference<AliyunVodPlayerViewItem>(vodPlayerView);
        }

        @Override
        public void changedToLandScape(boolean small) {
            AliyunVodPlayerViewItem playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandScape(small);
            }
        }

        @Override
        public void changedToPortrait(boolean small) {
            AliyunVodPlayerViewItem playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToPortrait(small);
            }
        }
    }


    /**
     * The dialog manager needs an Activity. For any other context it stays null; the gesture
     * callbacks check for null before using it.
     */
    private void initGestureDialogManager() {
        Context context = getContext();
        if (context instanceof Activity) {
            mGestureDialogManager = new GestureDialogManager((Activity) context);
        }
    }


    //错误提示、网路提示、以及当非wifi情况下提示是否开启4g播放
    private void initTipsView() {
        // The tips overlay carries the data-usage prompt, the error view, the replay view and the
        // loading indicators. Its buttons feed back into the playback methods below.
        mTipsView = new PlayTipsView(getContext());

        mTipsView.setOnTipClickListener(new PlayTipsView.OnTipClickListener() {

            @Override
            public void onContinuePlay() {
                // The user accepted mobile data. tipsPlay becomes true for the life of the view,
                // so later setVidSts calls skip the prompt.
                Toast.makeText(getContext(), "当前非WI-FI播放,请注意流量消耗", Toast.LENGTH_LONG).show();
                tipsPlay = true;
                VcPlayerLog.d(TAG, "playerState = " + mAliyunVodPlayer.getPlayerState());
                mTipsView.hideAll();
                // From Idle or Stopped, the stream has to be prepared again. Sources are tried in
                // the order auth, VidSts, local, with the outer player-state callback as the last
                // resort. From any other state, playback simply resumes.
                if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Idle
                        || mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Stopped) {
                    // Tells onPrepared to call start() directly instead of notifying the outer
                    // prepared listener. For a local source, it also makes setLocalSource prepare
                    // even on mobile data.
                    continuePlay = true;
                    if (mAliyunPlayAuth != null) {
                        prepareAuth(mAliyunPlayAuth);
                    } else if (mAliyunVidSts != null) {
                        prepareVidsts(mAliyunVidSts);
                    } else if (mAliyunLocalSource != null) {
                        setLocalSource(mAliyunLocalSource);
                    } else if (playerIdel != null) {
                        switchPlayerState();
                    }
                } else {
                    start();
                }
            }

            @Override
            public void onStopPlay() {
                mTipsView.hideAll();
                stop();
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onRetryPlay() {
                reTry();
            }

            @Override
            public void onReplay() {
                rePlay();
            }
        });
        addSubView(mTipsView);
    }

    /**
     * 重试
     */
    public void reTry() {
        isCompleted = false;
        inSeek = false;
        int cp = mControlView.getVideoPosition();
        VcPlayerLog.d(TAG, " currentPosition = " + cp);
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        if (mControlView != null) {
            mControlView.reset();
            mControlView.setVideoPosition(cp);
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }
        if (mAliyunVodPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
                mGestureDialogManager.dismissAllDialog();
            }
            mAliyunVodPlayer.seekTo(cp);
            mAliyunVodPlayer.replay();
        }
    }

    /**
     * 重播
     */
    public void rePlay() {
        if (topListener != null)
            topListener.toTop();
        isCompleted = false;
        inSeek = false;
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }
        if (mAliyunVodPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
                mGestureDialogManager.dismissAllDialog();
            }
            mAliyunVodPlayer.replay();
        }

    }


    /**
     * Clearing mAliyunMediaInfo makes the next generateMediaInfo fetch fresh info from the player.
     * The player is then stopped, and stop() also sets the Idle UI state.
     */
    private void reset() {
        mAliyunMediaInfo = null;
        isCompleted = false;
        inSeek = false;
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }
        stop();
    }

    /**
     * The cover fills the whole view and FIT_XY stretches the image to fit, ignoring its aspect
     * ratio. It is hidden again when the first frame starts.
     */
    private void initCoverView() {
        mCoverView = new ImageView(getContext());
        // A fixed resource id gives this child a stable identity inside the layout.
        mCoverView.setId(R.id.custom_id_min);

        LayoutParams coverLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mCoverView.setLayoutParams(coverLayoutParams);
        mCoverView.setScaleType(ImageView.ScaleType.FIT_XY);

        addSubView(mCoverView);
    }

    /**
     * Optional outer hook, notified each time the screen-mode button is pressed.
     */
    private ScreenModeInterface screenModeInterface = null;

    public void setScreenMode(ScreenModeInterface capture) {
        this.screenModeInterface = capture;
    }

    /**
     * Both the play button and the play-state button route through switchPlayerState, so they
     * follow the same state table.
     */
    private void initControlView() {
        mControlView = new PlayView(getContext());
        this.addSubView(mControlView);
        mControlView.setOnMPlayClickListener(new PlayView.OnMPlayClickListener() {
            @Override
            public void onClick() {
                PlayOrIdel();
            }
        });
        mControlView.setOnPlayStateClickListener(new PlayView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                PlayOrIdel();
            }
        });
        // inSeek stops the progress timer from overwriting the bar while the user drags it.
        mControlView.setOnSeekListener(new PlayView.OnSeekListener() {
            @Override
            public void onSeekStart() {
                inSeek = true;
            }

            // After a drag, the bar keeps the chosen position. When isCompleted is set, no seek is
            // issued. Otherwise the player seeks, and inSeek stays true until onSeekComplete
            // clears it.
            @Override
            public void onSeekEnd(int seekBarProgress) {
                mControlView.setVideoPosition(seekBarProgress);
                if (isCompleted) {
                    inSeek = false;
                } else {
                    seekTo(seekBarProgress);
                    inSeek = true;
                }
            }
        });
        mControlView.setOnScreenLockClickListener(new PlayView.OnScreenLockClickListener() {
            @Override
            public void onClick() {
                lockScreen(!mIsFullScreenLocked);
            }
        });
        // The outer hook receives the current mode, and then the view toggles to the other mode. A
        // full-screen lock can still force Full inside changeScreenMode.
        mControlView.setOnScreenModeClickListener(new PlayView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                if (screenModeInterface != null)
                    screenModeInterface.screenMode(mCurrentScreenMode);
                AliyunScreenMode targetMode = (mCurrentScreenMode == AliyunScreenMode.Small ?
                        AliyunScreenMode.Full : AliyunScreenMode.Small);
                changeScreenMode(targetMode);
            }
        });
        // Back leaves full screen first. From Small, it finishes the host Activity, if there is
        // one.
        mControlView.setOnBackClickListener(new PlayView.OnBackClickListener() {
            @Override
            public void onClick() {
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Small);
                } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        // Starting in Idle also hides the gesture layer until playback begins.
        updateViewState(PlayView.PlayState.Idle);
    }

    /**
     * When set, this outer callback takes over the transitions from Idle, Completed, Paused and
     * Prepared in switchPlayerState.
     */
    private PlayerStatu playerIdel = null;

    /**
     * idel is called when the player is Idle. another is called when it is Completed, Paused or
     * Prepared.
     */
    public interface PlayerStatu {
        void idel();

        void another();
    }

    private void PlayOrIdel() {
        switchPlayerState();
    }

    public void setPlayerStatu(PlayerStatu playerIdel) {
        this.playerIdel = playerIdel;
    }

    /**
     * The control bar always reflects the state. The gesture layer is hidden in Idle and while the
     * full-screen lock is on; otherwise it is shown.
     */
    private void updateViewState(PlayView.PlayState state) {
        mControlView.setPlayState(state);

        if (state == PlayView.PlayState.Idle) {
            mGestureView.hide(ViewAction.HideType.Normal);
        } else {
            if (mIsFullScreenLocked) {
                mGestureView.hide(ViewAction.HideType.Normal);
            } else {
                mGestureView.show();
            }
        }
    }

    /**
     * Only records the flag and updates the gesture view. The flag also forces Full in
     * changeScreenMode, blocks portrait changes from orientation events, and changes the result of
     * onKeyDown.
     */
    public void lockScreen(boolean isLocked) {
        mIsFullScreenLocked = isLocked;
        mGestureView.setScreenLockStatus(mIsFullScreenLocked);
    }

    private void initGuideView() {
        mGuideView = new GuideView(getContext());
        addSubView(mGuideView);
    }

    /**
     * Toggle logic: Started pauses. Completed, Paused and Prepared call playerIdel.another() if it
     * is set, or start() if not. Idle scrolls the list to the top and calls playerIdel.idel(), and
     * does nothing if no callback is set. Any state not listed does nothing.
     */
    private void switchPlayerState() {
        IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            pause();
        } else if (playerState == IAliyunVodPlayer.PlayerState.Completed
                || playerState == IAliyunVodPlayer.PlayerState.Paused
                || playerState == IAliyunVodPlayer.PlayerState.Prepared) {
            if (playerIdel != null) {
                playerIdel.another();
            } else {
                start();
            }
        } else if (playerState == IAliyunVodPlayer.PlayerState.Idle) {
            if (playerIdel != null) {
                listToTop();
                playerIdel.idel();
            }
        }
    }

    /**
     * When true, handleProgressUpdateMessage skips updating the position. It is set by seeks and
     * cleared by seek completion, the first frame, completion and the reset paths.
     */
    private boolean inSeek = false;
    private boolean isCompleted = false;
    /**
     * The last percentage reported by the player's buffering callback; getBufferPercentage returns
     * it.
     */
    private int mCurrentBufferPercentage = 0;

    /**
     * The gesture layer handles taps and horizontal seek drags. The seek target is applied only
     * when the gesture ends.
     */
    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onSingleTap() {
                // A tap toggles playback when the controls are already visible or the video has
                // completed. Otherwise the first tap only reveals the controls.
                if (mControlView.getVisibility() == VISIBLE ||
                        mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Completed) {
                    PlayOrIdel();
                } else {
                    mControlView.show();
                }
            }

            @Override
            public void onDoubleTap() {
                if (mControlView.getVisibility() == VISIBLE ||
                        mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Completed) {
                    //单击双击同时开启
                    PlayOrIdel();
                } else {
                    mControlView.show();
                }
            }

            // Turns a horizontal drag into a time offset shown in the seek dialog. Nothing is
            // seeked until onGestureEnd.
            @Override
            public void onHorizontalDistance(float lastX, float currentX) {
                long duration = mAliyunVodPlayer.getDuration();
                long currentPosition = mAliyunVodPlayer.getCurrentPosition();
                //拖动的距离算当前播放器宽度的百分比
                long currentSlidePosition = 0;
                if ((mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared
                        || mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused
                        || mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started)) {
                    // The float distance is truncated to long before scaling. For example, a 250.7
                    // px drag on a 1000 px wide view with duration 60000 gives 250 * 60000 / 1000
                    // = 15000. In states other than Prepared, Paused or Started, the offset stays
                    // 0.
                    currentSlidePosition = (long) (currentX - lastX) * duration / getWidth();
                }
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showSeekDialog(AliyunVodPlayerViewItem.this, (int) currentPosition);
                    mGestureDialogManager.updateSeekDialog(duration, currentPosition, currentSlidePosition);
                }
            }

            // Vertical drags on either side are ignored, so no brightness or volume change happens
            // here.
            @Override
            public void onLeftVerticalDistance(float firstX, float lastX) {
            }

            @Override
            public void onRightVerticalDistance(float firstX, float lastX) {
            }

            @Override
            public void onGestureEnd() {
                // Closes every gesture dialog. The seek dialog returns the target position.
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                    int seekPosition = mGestureDialogManager.dismissSeekDialog();
                    // A target at or past the end is pulled back by 1000 units. For example, a
                    // duration of 60000 and a target of 61000 give 59000. A negative result means
                    // no seek at all.
                    if (seekPosition >= mAliyunVodPlayer.getDuration()) {
                        seekPosition = (int) (mAliyunVodPlayer.getDuration() - 1000);
                    }
                    if (seekPosition >= 0) {
                        seekTo(seekPosition);
                        inSeek = true;
                    }
                }
            }
        });
    }

    /**
     * Lets an enclosing list scroll back to this item; it does nothing when no listener is set.
     */
    private void listToTop() {
        if (topListener != null)
            topListener.toTop();
    }

    public interface TopListener {
        void toTop();
    }

    /**
     * A single listener; addTopListener replaces it rather than adding another.
     */
    private TopListener topListener = null;

    public void addTopListener(TopListener topListener) {
        this.topListener = topListener;
    }

    private Surface mSurface;

    /**
     * The video renders into a TextureView created with the application context. The player gets a
     * Surface only once the texture is available.
     */
    private void initSurfaceView() {
        mTextureView = new TextureView(getContext().getApplicationContext());
        addSubView(mTextureView);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // A new Surface wraps each new texture, and the stored cover uri is applied again,
                // so a cover set earlier is reloaded and shown whenever the surface comes back.
                mSurface = new Surface(surfaceTexture);
                mAliyunVodPlayer.setSurface(mSurface);
                setCoverUri(uri);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            // Releases this view's Surface wrapper and clears the field.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true tells TextureView to release the SurfaceTexture itself.
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    /**
     * Outer listeners, set by the public setters. The internal callbacks call them after their own
     * UI work.
     */
    private IAliyunVodPlayer.OnInfoListener mOutInfoListener = null;
    private IAliyunVodPlayer.OnErrorListener mOutErrorListener = null;
    private IAliyunVodPlayer.OnRePlayListener mOutRePlayListener = null;
    private IAliyunVodPlayer.OnPcmDataListener mOutPcmDataListener = null;
    private IAliyunVodPlayer.OnAutoPlayListener mOutAutoPlayListener = null;
    private IAliyunVodPlayer.OnPreparedListener mOutPreparedListener = null;
    private IAliyunVodPlayer.OnCompletionListener mOutCompletionListener = null;
    private IAliyunVodPlayer.OnSeekCompleteListener mOuterSeekCompleteListener = null;
    private IAliyunVodPlayer.OnChangeQualityListener mOutChangeQualityListener = null;
    private IAliyunVodPlayer.OnFirstFrameStartListener mOutFirstFrameStartListener = null;
    private IAliyunVodPlayer.OnTimeExpiredErrorListener mOutTimeExpiredErrorListener = null;

    /**
     * Creates the player and installs the internal callbacks. Each callback updates the overlays,
     * the progress timer or the seek flags, then forwards to the matching outer listener.
     */
    private void initAliVcPlayer() {
        mAliyunVodPlayer = new AliyunVodPlayer(getContext());
        mAliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Guards against a callback that arrives after onDestroy has nulled the player.
                if (mAliyunVodPlayer == null) {
                    return;
                }
                // The mute flag is reapplied because it may have changed while no stream was
                // prepared.
                if (isMuteMode)
                    mAliyunVodPlayer.setMuteMode(true);
                else
                    mAliyunVodPlayer.setMuteMode(false);
                // Media info is built and pushed to the control bar. The poster URL becomes the
                // cover.
                generateMediaInfo();
                if (mAliyunMediaInfo != null) {
                    mControlView.setMediaInfo(mAliyunMediaInfo,
                            mAliyunVodPlayer.getCurrentQuality());

                    setCoverUri(mAliyunMediaInfo.getPostUrl());
                }
                if (mTipsView != null) {
                    mTipsView.hideNetLoadingTipView();
                }

                // After the user accepts mobile data, preparation goes straight to start() and the
                // outer prepared listener is not called. The normal path notifies it and then
                // starts playback through alViewStart.
                if (continuePlay) {
                    start();
                    continuePlay = false;
                } else {
                    if (mOutPreparedListener != null) {
                        mOutPreparedListener.onPrepared();
                    }
                    alViewStart();
                }
            }
        });
        mAliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                // An invalid-input error is reworded. Without storage permission, only the message
                // is replaced. With permission but no network, both code and message become the
                // no-network error. The remapped values reach the tip and the outer listener.
                if (code == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
                    if (ContextCompat.checkSelfPermission(getContext().getApplicationContext()
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        msg = AliyunErrorCode.ALIVC_ERR_NO_STORAGE_PERMISSION.getDescription(getContext());
                    } else {
                        if (!NetWatchdog.hasNet(getContext())) {
                            code = AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode();
                            msg = AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(getContext());
                        }
                    }
                }
                // The progress timer stops on error. Otherwise it would keep polling a stopped
                // player.
                stopProgressUpdateTimer();
                if (mTipsView != null) {
                    mTipsView.hideAll();
                }
                showErrorTipView(code, extra, msg);
                if (mOutErrorListener != null) {
                    mOutErrorListener.onError(code, extra, msg);
                }
            }
        });
        mAliyunVodPlayer.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                // Expiry is only logged and forwarded; the UI does not change here.
                VcPlayerLog.d(TAG, "过期了！！");
                if (mOutTimeExpiredErrorListener != null) {
                    mOutTimeExpiredErrorListener.onTimeExpiredError();
                }
            }
        });
        mAliyunVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                // Buffering replaces the initial network-loading tip with the buffer indicator and
                // closes any gesture dialog.
                if (mTipsView != null) {
                    mTipsView.hideNetLoadingTipView();
                    mTipsView.showBufferLoadingTipView();
                    mGestureDialogManager.dismissAllDialog();
                }

            }

            @Override
            public void onLoadEnd() {
                if (mTipsView != null) {
                    mTipsView.hideBufferLoadingTipView();
                }
            }

            @Override
            public void onLoadProgress(int percent) {
                if (mTipsView != null) {
                    mTipsView.updateLoadingPercent(percent);
                }
            }
        });
        mAliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // On completion, any pending seek flag is cleared and the replay tip is shown.
                // topListener is told only when an outer completion listener is set.
                inSeek = false;
                if (mTipsView != null) {
                    mGestureView.hide(ViewAction.HideType.End);
                    setRePlayiewShow();
                    mGestureDialogManager.dismissAllDialog();
                }
                if (mOutCompletionListener != null) {
                    if (topListener != null)
                        topListener.toTop();
                    mOutCompletionListener.onCompletion();
                }
                // The fixed value 100 goes to both the position listener and the control bar. The
                // timer then stops, so no later tick overwrites it.
                if (videoPositionListener != null)
                    videoPositionListener.currentPositon(100);
                mControlView.setVideoPosition(100);
                stopProgressUpdateTimer();
            }
        });
        mAliyunVodPlayer.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                // Stored for getBufferPercentage; the UI is not updated here.
                mCurrentBufferPercentage = percent;
            }
        });
        mAliyunVodPlayer.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
            @Override
            public void onInfo(int type, int extra) {
                // Info events pass straight through to the outer listener.
                if (mOutInfoListener != null) {
                    mOutInfoListener.onInfo(type, extra);
                }
            }
        });
        mAliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                // A successful quality switch resumes playback and restarts the progress timer,
                // which the switch may have left stopped.
                mControlView.setCurrentQuality(finalQuality);
                start();
                startProgressUpdateTimer();
                if (mTipsView != null) {
                    mTipsView.hideNetLoadingTipView();
                }
                if (mOutChangeQualityListener != null) {
                    mOutChangeQualityListener.onChangeQualitySuccess(finalQuality);
                }
                Toast.makeText(getContext(), "清晰度切换成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                // A failed quality switch stops playback entirely. The outer listener and a toast
                // report it.
                if (mTipsView != null) {
                    mTipsView.hideNetLoadingTipView();
                }
                stop();
                if (mOutChangeQualityListener != null) {
                    mOutChangeQualityListener.onChangeQualityFail(code, msg);
                }
                Toast.makeText(getContext(), "清晰度切换失败", Toast.LENGTH_LONG).show();
            }
        });
        mAliyunVodPlayer.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {

            // After a replay succeeds, the cached media info is pushed back to the control bar,
            // which retry and replay had reset, and progress polling restarts.
            @Override
            public void onReplaySuccess() {
                mTipsView.hideAll();
                mControlView.setMediaInfo(mAliyunMediaInfo,
                        mAliyunVodPlayer.getCurrentQuality());
                updateViewState(PlayView.PlayState.Playing);
                startProgressUpdateTimer();
                if (mOutRePlayListener != null) {
                    mOutRePlayListener.onReplaySuccess();
                }
            }
        });
        mAliyunVodPlayer.setOnAutoPlayListener(new IAliyunVodPlayer.OnAutoPlayListener() {
            @Override
            public void onAutoPlayStarted() {
                // Auto-play starts without start() being called, so the UI state has to be moved
                // to Playing here.
                updateViewState(PlayView.PlayState.Playing);
                if (mOutAutoPlayListener != null) {
                    mOutAutoPlayListener.onAutoPlayStarted();
                }
            }
        });

        mAliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete() {
                // Clearing inSeek lets the progress timer update the bar again.
                inSeek = false;
                if (mOuterSeekCompleteListener != null) {
                    mOuterSeekCompleteListener.onSeekComplete();
                }
            }
        });

        mAliyunVodPlayer.setOnPcmDataListener(new IAliyunVodPlayer.OnPcmDataListener() {
            @Override
            public void onPcmData(byte[] pcmData, int size) {
                // PCM data passes straight through to the outer listener.
                if (mOutPcmDataListener != null) {
                    mOutPcmDataListener.onPcmData(pcmData, size);
                }
            }
        });
        mAliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {

            @Override
            public void onFirstFrameStart() {
                // The first frame starts progress polling and clears any seek flag. Media info is
                // pushed again only if generateMediaInfo reports a change.
                startProgressUpdateTimer();
                inSeek = false;
                if (generateMediaInfo()) {
                    if (mAliyunMediaInfo != null) {
                        mControlView.setMediaInfo(mAliyunMediaInfo,
                                mAliyunVodPlayer.getCurrentQuality());
                    }
                }
                // The cover and all tips are hidden now that video is actually on the surface.
                mCoverView.setVisibility(View.GONE);
                mTipsView.hideAll();

                updateViewState(PlayView.PlayState.Playing);

                if (mOutFirstFrameStartListener != null) {
                    mOutFirstFrameStartListener.onFirstFrameStart();
                }
            }
        });
    }

    /**
     * Hides the cover, asks the list to scroll to this item, starts the player and hides the
     * control bar.
     */
    private void alViewStart() {
        mCoverView.setVisibility(GONE);

        listToTop();

        mAliyunVodPlayer.start();
        mControlView.hide(ViewAction.HideType.Normal);
    }


    // 用于保存获取到的媒体信息
    private AliyunMediaInfo mAliyunMediaInfo;

    /**
     * 生成当前播放的媒体信息
     *
     * @return 如果媒体信息有更新就返回true，否则返回false
     */
    private boolean generateMediaInfo() {
        // Fetches media info from the player only when none is cached; reset() clears the cache.
        // It then overwrites duration, title and poster. The result is true on a first fetch or
        // when any of the three changed. For example, a cached duration of 0 with the player now
        // reporting 60000 returns true.
        boolean isUpdate = false;
        boolean isFirst = false;
        // 第一次播放获取媒体信息后，就不用每次都去获取了。
        if (mAliyunMediaInfo == null) {
            mAliyunMediaInfo = mAliyunVodPlayer.getMediaInfo();
            isFirst = true;
        }
        if (mAliyunMediaInfo != null) {
            int oldDuration = mAliyunMediaInfo.getDuration();
            // The player's duration replaces whatever the media info carried.
            int duration = (int) mAliyunVodPlayer.getDuration();
            isUpdate = isFirst || (oldDuration != duration);

            mAliyunMediaInfo.setDuration(duration);

            String oldTitle = mAliyunMediaInfo.getTitle();
            // A title from the current source overrides the one from the player.
            String title = getTitle(mAliyunMediaInfo.getTitle());
            isUpdate = isUpdate || !(TextUtils.equals(title, oldTitle));
            mAliyunMediaInfo.setTitle(title);

            String oldPostUrl = mAliyunMediaInfo.getPostUrl();
            // Only a local source can override the poster URL.
            String postUrl = getPostUrl(mAliyunMediaInfo.getPostUrl());
            isUpdate = isUpdate || !(TextUtils.equals(postUrl, oldPostUrl));
            mAliyunMediaInfo.setPostUrl(getPostUrl(mAliyunMediaInfo.getPostUrl()));
            return isUpdate;
        }

        return false;
    }

    /**
     * Precedence is local, then auth, then VidSts. An empty or null title falls back to the given
     * default.
     */
    private String getTitle(String defaultTitle) {
        String title = null;
        if (mAliyunLocalSource != null) {
            title = mAliyunLocalSource.getTitle();
        } else if (mAliyunPlayAuth != null) {
            title = mAliyunPlayAuth.getTitle();
        } else if (mAliyunVidSts != null) {
            title = mAliyunVidSts.getTitle();
        }
        return TextUtils.isEmpty(title) ? defaultTitle : title;
    }

    /**
     * An empty or null cover path falls back to the given default.
     */
    private String getPostUrl(String defaultPostUrl) {
        String poster = null;
        // 只有本地源提供封面路径
        if (mAliyunLocalSource != null) {
            poster = mAliyunLocalSource.getCoverPath();
        }
        return TextUtils.isEmpty(poster) ? defaultPostUrl : poster;
    }


    /**
     * 外部提供获取当前缓冲值的方法
     */
    public int getBufferPercentage() {
        // Returns the value last reported by the buffering callback, or 0 without a player.
        if (mAliyunVodPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    /**
     * 外部提供获取当前播放器的方法
     */
    public AliyunVodPlayer getmAliyunVodPlayer() {
        // Returns the player or null; both branches return the field as it is.
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer;
        }
        return null;
    }

    /**
     * 外部提供获取视频的总播放位置的方法
     */
    public int getDuration() {
        // Returns 0 whenever the player is not actually playing, including when paused or
        // prepared.
        if (mAliyunVodPlayer != null && mAliyunVodPlayer.isPlaying()) {
            return (int) mAliyunVodPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 外部提供获取视频的当前位置的方法
     */
    public int getCurrentPosition() {
        // Like getDuration, returns 0 unless the player is playing.
        if (mAliyunVodPlayer != null && mAliyunVodPlayer.isPlaying()) {
            return (int) mAliyunVodPlayer.getCurrentPosition();
        }
        return 0;
    }

    //错误提示
    private void showErrorTipView(int code, int extra, String msg) {
        // Pauses and then stops the player, so the error view always ends with playback idle. The
        // cover and gesture layer are hidden so the error tip is in view.
        pause();
        stop();
        updateViewState(PlayView.PlayState.Idle);
        if (mTipsView != null) {
            mGestureView.hide(ViewAction.HideType.End);
            mCoverView.setVisibility(View.GONE);
            mTipsView.showErrorTipView(code, extra, msg);
            mGestureDialogManager.dismissAllDialog();
        }
    }

    /**
     * Every child is added with MATCH_PARENT in both directions, so all layers cover the same
     * area.
     */
    private void addSubView(View view) {
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void changeScreenMode(AliyunScreenMode targetMode) {
        VcPlayerLog.d(TAG, "mIsFullScreenLocked = " + mIsFullScreenLocked + " ， targetMode = " + targetMode);
        // A full-screen lock forces Full whatever the target. The stored mode changes only when
        // the target differs from the current mode, and it then takes the forced value.
        AliyunScreenMode screenMode = mIsFullScreenLocked ? AliyunScreenMode.Full : targetMode;
        if (targetMode != mCurrentScreenMode) {
            mCurrentScreenMode = screenMode;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            // Without a lock-portrait listener, the Activity orientation is changed. With one,
            // this view's own layout params are changed instead.
            if (screenMode == AliyunScreenMode.Full) {
                if (getLockPortraitMode() == null)
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else {
                    ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else if (screenMode == AliyunScreenMode.Small) {
                if (getLockPortraitMode() == null) {
                    ((Activity) context)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                    // Small keeps a 16:9 box across the screen width. For example, a width of 1080
                    // gives (int)(1080 * 9 / 16) = 607.
                    layoutParams.height = (int) (ScreenUtils.getWidth((Activity) context) * 9.0f / 16);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }
        if (mControlView != null) {
            // The control bar and the guide always receive the resolved mode, even when the
            // context is not an Activity.
            mControlView.setScreenModeStatus(screenMode);
        }
        mGuideView.setScreenMode(screenMode);
    }

    public AliyunScreenMode getScreenMode() {
        return mCurrentScreenMode;
    }

    /**
     * Outer listener setters. Each stores the listener, and the internal callback calls it after
     * its own handling.
     */
    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        mOutPreparedListener = listener;
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        mOutErrorListener = listener;
    }

    public void setOnInfoListener(IAliyunVodPlayer.OnInfoListener listener) {
        mOutInfoListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mOutCompletionListener = listener;
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
        mOutChangeQualityListener = listener;
    }

    public void setOnRePlayListener(IAliyunVodPlayer.OnRePlayListener listener) {
        mOutRePlayListener = listener;
    }

    public void setOnAutoPlayListener(IAliyunVodPlayer.OnAutoPlayListener listener) {
        mOutAutoPlayListener = listener;
    }

    public void setOnPcmDataListener(IAliyunVodPlayer.OnPcmDataListener listener) {
        mOutPcmDataListener = listener;
    }

    public void setOnTimeExpiredErrorListener(IAliyunVodPlayer.OnTimeExpiredErrorListener listener) {
        mOutTimeExpiredErrorListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        mOutFirstFrameStartListener = listener;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        mOuterSeekCompleteListener = listener;
    }

    /**
     * These setters pass the listener straight to the player instead of through a wrapper field.
     */
    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setOnStoppedListner(listener);
        }
    }

    public void setOnLoadingListener(IAliyunVodPlayer.OnLoadingListener listener) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setOnLoadingListener(listener);
        }
    }

    public void setOnBufferingUpdateListener(IAliyunVodPlayer.OnBufferingUpdateListener listener) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    public void setOnVideoSizeChangedListener(IAliyunVodPlayer.OnVideoSizeChangedListener listener) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    public void setOnCircleStartListener(IAliyunVodPlayer.OnCircleStartListener listener) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setOnCircleStartListener(listener);
        }
    }

    //播放相关
    private void prepareAuth(AliyunPlayAuth aliyunPlayAuth) {
        // Shows the loading tip and starts preparing asynchronously. The result arrives in
        // onPrepared or onError.
        if (mTipsView != null) {
            mTipsView.showNetLoadingTipView();
            mGestureDialogManager.dismissAllDialog();
        }
        if (this.mControlView != null) {
            mControlView.setIsMtsSource(false);
        }
        mAliyunVodPlayer.prepareAsync(aliyunPlayAuth);
    }

    /**
     * Local sources force quality and show no loading tip.
     */
    private void prepareLocalSource(AliyunLocalSource source) {
        if (mControlView != null) {
            mControlView.setForceQuality(true);
        }
        if (mControlView != null) {
            mControlView.setIsMtsSource(false);
        }
        mAliyunVodPlayer.prepareAsync(source);
    }

    /**
     * Like prepareAuth, but also removes the control bar from layout with GONE until playback
     * starts.
     */
    private void prepareVidsts(AliyunVidSts aliyunVidSts) {
        if (mTipsView != null) {
            mTipsView.showNetLoadingTipView();
            mGestureDialogManager.dismissAllDialog();
        }
        if (mControlView != null) {
            mControlView.hide(ViewAction.HideType.gone);
            mControlView.setIsMtsSource(false);
        }
        mAliyunVodPlayer.prepareAsync(aliyunVidSts);
    }

    /**
     * Each source setter clears all three first, so at most one holds a value at a time, apart
     * from mAliyunPlayAuth, which no shown setter assigns.
     */
    private AliyunPlayAuth mAliyunPlayAuth;
    private AliyunVidSts mAliyunVidSts;
    private AliyunLocalSource mAliyunLocalSource;

    private void clearAllSource() {
        //全部清空
        mAliyunPlayAuth = null;
        mAliyunVidSts = null;
        mAliyunLocalSource = null;
    }

    /**
     * Replaces any earlier source and resets the UI and player. An existing file is prepared at
     * once. A non-file path on mobile data is prepared only after the user has accepted via
     * continuePlay; otherwise the data prompt appears. Off mobile data, it is prepared directly.
     */
    public void setLocalSource(AliyunLocalSource source) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        clearAllSource();
        reset();

        mAliyunLocalSource = source;
        if (mControlView != null) {
            mControlView.setForceQuality(true);
        }
        String src = mAliyunLocalSource.getSource();
        File f = new File(src);
        if (f.exists()) {
            prepareLocalSource(source);
            return;
        } else {
            if (NetWatchdog.is4GConnected(getContext())) {
                if (continuePlay) {
                    prepareLocalSource(source);
                    return;
                } else {
                    if (mTipsView != null) {
                        setNetChangeViewShow();
                        mGestureDialogManager.dismissAllDialog();
                    }
                }
            } else {
                prepareLocalSource(source);
                return;
            }
        }
    }

    /**
     * tipsPlay becomes true once the user accepts mobile data and is never set back to false in
     * this class.
     */
    private boolean tipsPlay = false;
    private boolean continuePlay = false;

    /**
     * Replaces any earlier source and resets. On mobile data, the prompt is shown until the user
     * has accepted once. After that, the first non-null source is prepared, which after
     * clearAllSource is this VidSts. Off mobile data, it is prepared directly.
     */
    public void setVidSts(AliyunVidSts vidsts) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        clearAllSource();
        reset();
        mAliyunVidSts = vidsts;
        if (mControlView != null) {
            mControlView.setForceQuality(vidsts.isForceQuality());
        }
        if (NetWatchdog.is4GConnected(getContext())) {
            if (mTipsView != null && !tipsPlay) {
                setNetChangeViewShow();
                mGestureDialogManager.dismissAllDialog();
            } else {
                if (this.mAliyunPlayAuth != null) {
                    prepareAuth(mAliyunPlayAuth);
                } else if (this.mAliyunVidSts != null) {
                    prepareVidsts(mAliyunVidSts);
                } else if (this.mAliyunLocalSource != null) {
                    setLocalSource(mAliyunLocalSource);
                }
            }
        } else {
            prepareVidsts(vidsts);
        }
    }

    /**
     * The last cover uri, kept so the surface callback can show it again.
     */
    private String uri;

    /**
     * 设置封面
     */
    public void setCoverUri(String uri) {
        // The uri is stored even when empty. An empty or null uri leaves the current cover as it
        // is.
        this.uri = uri;
        if (mCoverView != null && !TextUtils.isEmpty(uri)) {
            ImageLoader.with(getContext()).load(uri).into(mCoverView);
            mCoverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the cover from a drawable resource and makes it visible; the stored uri is left
     * unchanged.
     */
    public void setCoverResource(int resourceId) {
        if (mCoverView != null) {
            mCoverView.setImageResource(resourceId);
            mCoverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置缓存相关信息
     *
     * @param enable          true表示启用缓存
     * @param saveDir         缓存存放路径
     * @param maxDuration     允许缓存文件最大时长
     * @param maxSizeMB       允许缓存文件最大大小
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB) {
        // Passes the cache settings straight to the player; does nothing without one.
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setPlayingCache(enable, saveDir, maxDuration, maxSizeMB);
        }
    }


    /**
     * 设置视频缩放模式
     */
    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode videoScalingMode) {
        // Passes the scaling mode straight to the player.
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setVideoScalingMode(videoScalingMode);
        }
    }

    //播放时间相关，播放情况的处理
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);

    /**
     * A Handler bound to the looper of the thread that constructs the view. It holds the view
     * weakly, so a queued tick does not keep the view alive.
     */
    static class ProgressUpdateTimer extends Handler {
        private WeakReference<AliyunVodPlayerViewItem> viewWeakReference;

        ProgressUpdateTimer(AliyunVodPlayerViewItem playerView) {
            viewWeakReference = new WeakReference<AliyunVodPlayerViewItem>(playerView);
        }

        @Override
        public void handleMessage(Message msg) {
            AliyunVodPlayerViewItem playerView = viewWeakReference.get();
            if (playerView != null) {
                playerView.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Pending ticks are removed first, so there is only ever one tick queued, 1000 ms ahead.
     */
    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    /**
     * Each tick updates the buffer and play positions unless a seek is in progress, then schedules
     * the next tick. The loop runs until stopProgressUpdateTimer removes the message.
     */
    private void handleProgressUpdateMessage(Message msg) {
        if (mAliyunVodPlayer != null) {
            if (!inSeek) {
                mControlView.setVideoBufferPosition(mAliyunVodPlayer.getBufferingPosition());
                int currentPosition = (int) mAliyunVodPlayer.getCurrentPosition();
                if (videoPositionListener != null)
                    videoPositionListener.currentPositon(currentPosition);
                mControlView.setVideoPosition(currentPosition);
            }
        }
        startProgressUpdateTimer();
    }

    /**
     * Receives the current position on every progress tick, and the value 100 on completion.
     */
    public interface VideoPositionListener {
        void currentPositon(int position);
    }

    private VideoPositionListener videoPositionListener = null;

    public void setVideoPositionListener(VideoPositionListener videoPositionListener) {
        this.videoPositionListener = videoPositionListener;
    }

    //生命周期相关
    public void onResume() {
        if (mIsFullScreenLocked) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeScreenMode(AliyunScreenMode.Small);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeScreenMode(AliyunScreenMode.Full);
            }
        }
        if (mNetWatchdog != null) {
            mNetWatchdog.startWatch();
        }
        resumePlayerState();

    }

    /**
     * Stops network watching and pauses. It always returns -1.
     */
    public int onStop() {
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        savePlayerState();
        return -1;
    }

    /**
     * Like onResume but leaves the network watchdog alone. It always returns 1.
     */
    public int onReStart() {
        if (mIsFullScreenLocked) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeScreenMode(AliyunScreenMode.Small);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeScreenMode(AliyunScreenMode.Full);
            }
        }
        resumePlayerState();
        return 1;
    }

    /**
     * Resuming goes through start(), so a source that was never prepared stays idle.
     */
    private void resumePlayerState() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        start();
    }

    private void savePlayerState() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        pause();
    }

    /**
     * Asks the player directly, so the title and poster overrides applied to the cached copy in
     * generateMediaInfo are not included.
     */
    public AliyunMediaInfo getMediaInfo() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getMediaInfo();
        }
        return null;
    }

    /**
     * Resets the player but keeps the instance, so a new source can be set afterwards.
     */
    public void release() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.reset();
            mAliyunVodPlayer.getPlayerState();
            if (mAliyunVodPlayer == null) {
                initAliVcPlayer();
            }
        }
    }

    /**
     * Stops and pauses playback, releases the player, unregisters the volume observer, and stops
     * the progress handler before nulling the fields. The view should not be used afterwards.
     */
    public void onDestroy() {
        stop();
        onStop();
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.release();
            mAliyunVodPlayer.reset();
        }

        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
            mVolumeChangeObserver = null;
        }
        stopProgressUpdateTimer();
        mProgressUpdateTimer = null;

        mGestureView = null;
        mControlView = null;
        mCoverView = null;
        mAliyunVodPlayer = null;
        mGestureDialogManager = null;
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        mNetWatchdog = null;
        mTipsView = null;
        mAliyunMediaInfo = null;
    }


    public boolean isPlaying() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Shows the controls unless playback has completed, and starts only from Paused, Prepared or
     * an already-playing state. From Idle, Stopped or Completed it does nothing, so a source must
     * be prepared first.
     */
    public void start() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        setControlViewShow();
        IAliyunVodPlayer.PlayerState state = mAliyunVodPlayer.getPlayerState();
        if (state == IAliyunVodPlayer.PlayerState.Paused
                || state == IAliyunVodPlayer.PlayerState.Prepared
                || mAliyunVodPlayer.isPlaying()) {
            alViewStart();
            updateViewState(PlayView.PlayState.Playing);
        }
    }

    /**
     * The UI switches to Paused even if the player is not playing. The player itself is paused
     * only when Started or playing. It always returns -1.
     */
    public int pause() {
        updateViewState(PlayView.PlayState.Paused);
        if (mAliyunVodPlayer != null) {
            if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started
                    || mAliyunVodPlayer.isPlaying()) {
                setControlViewShow();
                mAliyunVodPlayer.pause();
            }
        }
        return -1;
    }

    /**
     * Stops the player and sets the Idle UI state, which also hides the gesture layer.
     */
    private void stop() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
            updateViewState(PlayView.PlayState.Idle);
        }
    }

    /**
     * inSeek stays set until onSeekComplete, the first frame or completion clears it, so progress
     * ticks leave the bar alone in the meantime.
     */
    public void seekTo(int position) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        inSeek = true;
        mAliyunVodPlayer.seekTo(position);
    }

    /**
     * Enables or disables the title bar. When isStrongWind is true, the sound toggle is also moved
     * to the bottom.
     */
    public void setTitleBarCanShow(boolean can, boolean isStrongWind) {
        if (mControlView != null) {
            mControlView.setTitleBarCanShow(can);
        }
        if (isStrongWind)
            setSoundViewBottom();
    }


    /**
     * Enables or disables the control bar's bottom bar.
     */
    public void setControlBarCanShow(boolean can) {
        if (mControlView != null) {
            mControlView.setControlBarCanShow(can);
        }
    }

    public void enableNativeLog() {
        if (null != mAliyunVodPlayer) {
            mAliyunVodPlayer.enableNativeLog();
        }
    }

    public void disableNativeLog() {
        if (null != mAliyunVodPlayer) {
            mAliyunVodPlayer.disableNativeLog();
        }
    }

    /**
     * 设置播放器使用的线程池
     *
     * @param service 线程池
     */
    public void setThreadExecutorService(ExecutorService service) {
        if (null != mAliyunVodPlayer) {
            mAliyunVodPlayer.setThreadExecutorService(service);
        }
    }

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public String getSDKVersion() {
        // Static on the player class, so it works even after onDestroy.
        return AliyunVodPlayer.getSDKVersion();
    }

    /**
     * With auto-play, the player may start by itself; onAutoPlayStarted then moves the UI to
     * Playing.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (null != mAliyunVodPlayer) {
            mAliyunVodPlayer.setAutoPlay(autoPlay);
        }
    }

    /**
     * 获取debug信息
     */
    public Map<String, String> getAllDebugInfo() {
        // Returns null without a player.
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getAllDebugInfo();
        }
        return null;
    }

    public void setLockPortraitMode(IAliyunVodPlayer.LockPortraitListener lockPortraitMode) {
        this.mLockPortraitListener = lockPortraitMode;
    }

    /**
     * A null value means orientation changes rotate the Activity. A non-null value means the view
     * resizes itself instead.
     */
    public IAliyunVodPlayer.LockPortraitListener getLockPortraitMode() {
        return mLockPortraitListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true unless the full-screen lock is on, in which case only the HOME key returns
        // true.
        return !mIsFullScreenLocked || keyCode == KeyEvent.KEYCODE_HOME;
    }

    /**
     * Returns null without a player.
     */
    public Bitmap snapShot() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.snapShot();
        }
        return null;
    }

    /**
     * Passes the looping flag straight to the player.
     */
    public void setCirclePlay(boolean isCircle) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setCirclePlay(isCircle);
        }
    }

    public void setRenderMirrorMode(IAliyunVodPlayer.VideoMirrorMode videoMirrorMode) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setRenderMirrorMode(videoMirrorMode);
        }
    }

    public void setRenderRotate(IAliyunVodPlayer.VideoRotate videoRotate) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setRenderRotate(videoRotate);
        }
    }

    /**
     * 设置控制条显示状态
     */
    private void setControlViewShow() {
        if (mControlView != null) {
            // The control bar stays hidden in Completed, leaving only the replay tip.
            if (mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Completed) {
                mControlView.show();
            }
        }
    }

    /**
     * 设置流量显示状态
     */
    private void setNetChangeViewShow() {
        if (mTipsView != null) {
            // The data-usage prompt is not shown once playback has completed.
            if (mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Completed) {
                mTipsView.showNetChangeTipView();
            }

        }

    }

    /**
     * 设置重播显示状态
     */
    private void setRePlayiewShow() {
        // All tips are cleared first. The replay tip then appears only in Completed, so from any
        // other state no tip is left visible.
        mTipsView.hideAll();
        if (mTipsView != null) {
            if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Completed) {
                mTipsView.showReplayTipView();
            }
        }
    }
}
