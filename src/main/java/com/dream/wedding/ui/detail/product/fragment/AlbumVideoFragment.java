/*
 * Plays one album video in a page of the album browser. onActivityCreated reads the Picture and
 * ProductBase from the arguments and configures the player, which starts paused. Playback begins
 * when the page becomes visible to the user, and the player pauses when the page stops being
 * visible or is hidden. While the fragment is registered with the default EventBus, each
 * ConfigurationEvent resizes the player and switches the window between normal and fullscreen to
 * follow the current orientation.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.eventbus.ConfigurationEvent;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;

import de.greenrobot.event.EventBus;

import unnamed.NetworkUtils;
import unnamed.EventReporter;
import unnamed.ToolBox;
import unnamed.DisplayUtils;
import unnamed.VideoPlayerManager;

public class AlbumVideoFragment extends BaseFragment {
    @BindView(R.id.video_view)
    AliyunVodPlayerViewItem vedioView;
    /**
     * Read in readArguments; playVideo uses its aliVideoId and its url as the cover.
     */
    private Picture picture;
    /**
     * Supplies the productId reported when the first frame starts.
     */
    private ProductBase productBase;

    /**
     * Uses the same picture key as the picture fragment, plus the product under "product_data".
     * Both are read back in readArguments.
     */
    public static AlbumVideoFragment newInstance(Picture picList, ProductBase productBase) {
        AlbumVideoFragment albumPictureFragment = new AlbumVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_scan_pics", picList);
        bundle.putSerializable("product_data", productBase);
        albumPictureFragment.setArguments(bundle);
        return albumPictureFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_album_video;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check stops a recreated view from registering the fragment twice; the registration
        // lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each call builds a new VideoPlayerManager for the same view and starts the video again.
     */
    private void playVideo() {
        VideoPlayerManager videoPlayerManager = new VideoPlayerManager(hostActivity, vedioView);
        videoPlayerManager.playWithCover(picture.aliVideoId,picture.url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read before setupVideoView, because setupVideoView may call playVideo,
        // which dereferences picture.
        readArguments();
        super.onActivityCreated(savedInstanceState);
        setupVideoView();
    }

    private void readArguments() {
        picture = (Picture) getArguments().getSerializable("intent_scan_pics");
        productBase = (ProductBase) getArguments().getSerializable("product_data");
    }

    private void setupVideoView() {
        // The same height from DisplayUtils is restored when onEvent returns to portrait.
        vedioView.getLayoutParams().height = DisplayUtils.get16x9Height(ToolBox.getAppScreenWidth());
        vedioView.setKeepScreenOn(true);
        vedioView.setCirclePlay(true);
        vedioView.setAutoPlay(false);
        vedioView.setTitleBarCanShow(false,true);
        vedioView.setSoundView(View.GONE);
        vedioView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });
        vedioView.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // Reported every time the first frame starts, with network 1 on Wi-Fi and 2
                // otherwise.
                EventReporter.newEvent().addEvent("appVideoPlay")
                        .addInfo("network", NetworkUtils.isWifi(getContext()) ? 1 : 2)
                        .addInfo("itemId", productBase.productId)
                        .addInfo("itemType", 1)
                        .onClick();
            }
        });
        // The cache directory is placed at the root of external storage.
        String cacheRootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = cacheRootDir+"/mhl_video_save_cache";
        vedioView.setPlayingCache(true,path.toString(),60 * 60,500);
        vedioView.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
            @Override
            public void onInfo(int i, int i1) {

            }
        });
        // Starts paused. Playback begins from setUserVisibleHint, or here if the page is already visible.
        vedioView.pause();
        if (getUserVisibleHint()) {
            playVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onActivityCreated, while picture and vedioView are still null. The
        // try block keeps an exception from such an early call from propagating, and
        // setupVideoView starts playback later if the page is visible.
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

    public void onEvent(ConfigurationEvent event) {
        if (vedioView == null){
            return;
        }
        // The orientation comes from the current resources, not from the event.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            vedioView.setTitleBarCanShow(false,true);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            vedioView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // The cast requires the player's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vedioView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtils.get16x9Height(ToolBox.getAppScreenWidth());
        }  else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            vedioView.setTitleBarCanShow(true,true);

            // On the listed devices the player still fills the screen, but the window fullscreen
            // flag and the immersive system UI flags are skipped.
            if (!isFullscreenBlacklistedDevice()){
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                vedioView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vedioView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Compares Build.DEVICE case-insensitively against fixed names; two of the entries also
     * require a matching Build.MANUFACTURER.
     */
    private boolean isFullscreenBlacklistedDevice() {
        return Build.DEVICE.equalsIgnoreCase("mx5") || Build.DEVICE.equalsIgnoreCase("Redmi Note2") || Build.DEVICE.equalsIgnoreCase("Z00A_1") || Build.DEVICE.equalsIgnoreCase("hwH60-L02") || Build.DEVICE.equalsIgnoreCase("hermes") || (Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER.equalsIgnoreCase("Meitu")) || (Build.DEVICE.equalsIgnoreCase("m1metal") && Build.MANUFACTURER.equalsIgnoreCase("Meizu"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding pauses; showing the fragment again does not resume playback.
        if (hidden) {
            if (vedioView != null) {
                vedioView.pause();
            }
        }
    }

    @OnClick(R.id.root_view)
    public void onViewClicked(View view) {
        getActivity().finish();
    }
}
