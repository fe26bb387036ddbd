/*
 * Plays a product header video in a 16:9 box as wide as the screen, looping with autoplay and a
 * local playback cache, and drives a progress bar from the player position. Playback starts from
 * onActivityCreated or setUserVisibleHint while the fragment is visible to the user. It pauses
 * when the fragment becomes invisible or hidden, or when a PauseEvent arrives on EventBus. On the
 * first frame while visible it posts a StartEvent, reports a play event and starts a one-second
 * progress timer. Stopping the player shuts that timer down, and onDestroy unregisters from
 * EventBus and stops the timer.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.eventbus.PauseEvent;
import com.dream.wedding.bean.eventbus.StartEvent;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;

import de.greenrobot.event.EventBus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.NetworkUtils;
import unnamed.EventReporter;
import unnamed.ToolBox;
import unnamed.DisplayUtils;
import unnamed.VideoPlayerManager;

public class ProductHeaderVideoFragment extends BaseFragment {
    @BindView(R.id.video_view)
    AliyunVodPlayerViewItem vedioView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private Picture picture;
    private ProductBase productData;
    /**
     * Single-thread scheduler that ticks the progress bar; it is replaced each time a first frame
     * starts.
     */
    private ScheduledExecutorService progressExecutor;

    public static ProductHeaderVideoFragment newInstance(Picture pic, ProductBase productData) {
        final ProductHeaderVideoFragment fragment = new ProductHeaderVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_scan_pics", pic);
        bundle.putSerializable("product_data", productData);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard matters because onViewCreated can run again when the view is recreated, and
        // EventBus refuses a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void playVideo() {
        // A new manager is built on each call, using the video id for playback and the picture URL
        // as the cover.
        new VideoPlayerManager(hostActivity, vedioView).playWithCover(picture.aliVideoId, picture.url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // productData must be set before setupPlayer, because the first-frame listener reads its
        // productId.
        readArguments();
        super.onActivityCreated(savedInstanceState);
        setupPlayer();
        // This covers a fragment that is already visible when its activity is created; later
        // visibility changes go through setUserVisibleHint.
        if (getUserVisibleHint()) {
            playVideo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_header_video_item;
    }

    private void readArguments() {
        picture = (Picture) getArguments().getSerializable("intent_scan_pics");
        productData = (ProductBase) getArguments().getSerializable("product_data");
    }

    private void setupPlayer() {
        // The height comes from DisplayUtils applied to the screen width, so the player keeps a
        // 16:9 box across the full width.
        vedioView.getLayoutParams().height = DisplayUtils.get16x9Height(ToolBox.getAppScreenWidth());
        vedioView.setKeepScreenOn(true);
        vedioView.setCirclePlay(true);
        vedioView.setAutoPlay(true);
        vedioView.setTitleBarCanShow(false, true);
        vedioView.setControlBarCanShow(false);
        String mPlayerCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mhl_video_save_cache";

        vedioView.setPlayingCache(true, mPlayerCachePath, 60 * 60, 500L);
        vedioView.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {

                // Only the visible page posts StartEvent and reports, so off-screen pages that
                // render a first frame stay silent.
                if (getUserVisibleHint()) {
                    EventBus.getDefault().post(new StartEvent());
                    EventReporter.newEvent().addEvent("appVideoPlay")
                            .addInfo("network", NetworkUtils.isWifi(getContext()) ? 1 : 2)
                            .addInfo("itemId", productData.productId)
                            .addInfo("itemType", 1).onClick();

                    if (vedioView == null) {
                        return;
                    }
                    // Duration and current position come from the same player, so the bar's
                    // maximum and its progress share units.
                    progressBar.setMax(vedioView.getDuration());
                    progressBar.setProgress(0);
                    startProgressTimer(vedioView, progressBar);
                }

            }
        });

        vedioView.setOnStoppedListener(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                // A plain shutdown lets an in-flight tick finish but stops further ones.
                if (progressExecutor != null && !progressExecutor.isShutdown()) {
                    progressExecutor.shutdown();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (progressExecutor != null) {
            progressExecutor.shutdownNow();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Wrapped because this can be called before arguments are read or views bound, when
        // playVideo would hit null fields; any exception is only printed.
        try {
            if (getUserVisibleHint()) {
                playVideo();
            } else {
                if (vedioView != null) {
                    vedioView.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (vedioView != null) {
                vedioView.pause();
            }
        }
    }

    private void startProgressTimer(AliyunVodPlayerViewItem video, ProgressBar progressBar) {
        // The previous timer is stopped first so that only one updater writes to the bar.
        if (progressExecutor != null) {
            progressExecutor.shutdownNow();
        }
        // With initial delay 0 and period 1000 ms, the first update runs at once and then every
        // second.
        progressExecutor = Executors.newScheduledThreadPool(1);
        progressExecutor.scheduleAtFixedRate(new ProgressUpdater(), 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread, reading the player position into the bar on each tick.
            progressBar.setProgress(vedioView.getCurrentPosition());
        }
    }

    /**
     * greenrobot EventBus delivers to methods named onEvent whose single parameter matches the
     * posted event type.
     */
    public void onEvent(PauseEvent pauseEvent) {
        if (vedioView != null && vedioView.isPlaying()) {
            vedioView.pause();
        }
    }

}
