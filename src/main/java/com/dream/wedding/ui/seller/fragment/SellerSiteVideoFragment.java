/*
 * Shows a seller's videos as a vertical list in which each row holds a square Aliyun VOD player,
 * showing an empty state when there are none. Once the activity exists, the fragment reads the
 * SellerDetail from its arguments and then builds the list and adapter. The adapter records each
 * bound player in the shared playerViews map, and the fragment's pause, hide and destroy paths
 * walk that map. A player in the Idle state needs an STS credential before it can play:
 * requestStsToken fetches one through WeddingApi, and applyStsToken gives it and the video id to
 * that player with the sound muted. Auto-playing the first row and moving to the next video when
 * one finishes are both skipped when NetWatchdog reports a 4G connection.
 */
package com.dream.wedding.ui.seller.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.STSTokenResponse;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CacheUtils;
import unnamed.ResponseCallback;
import android.text.TextUtils;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 商家详情-全部视频fragment
 */

public class SellerSiteVideoFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Set by loadArguments; setupRecyclerView reads videoList from it right away, so loadArguments
     * must run first.
     */
    private SellerDetail sellerDetail;
    /**
     * Stores the detail under the key "data", which loadArguments reads back; putSerializable
     * needs SellerDetail to be Serializable.
     */
    public static BaseFragment newInstance(SellerDetail sellerDetail){
        SellerSiteVideoFragment fragment = new SellerSiteVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", sellerDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hostActivity has to be set before setupRecyclerView, because the layout manager and the
        // adapter constructor both use it.
        hostActivity = (BaseFragmentActivity) getActivity();
        loadArguments();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        emptyView.bindView(recyclerView);
        // A null or empty list shows the empty state, but the adapter below is still built with
        // that same list.
        if (sellerDetail.videoList == null || sellerDetail.videoList.size() <= 0) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Decoration padding is 10dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10), ToolBox.dp2px(10), ToolBox.dp2px(10)));

        // The raw cast needs videoList to be an ArrayList at runtime; the adapter constructor also
        // creates playerViews.
        MyVideoAdapter adapter = new MyVideoAdapter((ArrayList) sellerDetail.videoList, R.layout.seller_site_fragment_video_item);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Pauses a row's player as the row leaves the window, so scrolled-off rows stop
                // playing. Every row layout must contain R.id.video_view.
                AliyunVodPlayerViewItem playerViewItem= view.findViewById(R.id.video_view);
                playerViewItem.pause();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // playerViews is null until the adapter has been created, so the check covers teardown
        // before setup finished.
        if (playerViews != null) {
            for (AliyunVodPlayerViewItem playerViewItem : playerViews.values()) {
                playerViewItem.onDestroy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAllPlayers();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses playback when a pager hides this fragment; isResumed skips hint changes that
        // arrive before the fragment is running.
        if (!isVisibleToUser && isResumed()) {
            pauseAllPlayers();
        }
    }

    /**
     * Pauses every player ever recorded in the map, whether or not its row is still attached.
     */
    private void pauseAllPlayers(){
        if (playerViews != null) {
            for (AliyunVodPlayerViewItem playerViewItem : playerViews.values()) {
                playerViewItem.pause();
            }
        }
    }

    /**
     * Keyed by adapter layout position. An entry is added only when the key is absent, so the
     * first view bound at a position stays in the map even after a recycled view later binds
     * there.
     */
    public HashMap<Integer, AliyunVodPlayerViewItem> playerViews;

    public class MyVideoAdapter extends BaseQuickAdapter<Picture, BaseViewHolder> {
        /**
         * Width and height of each square player: screen width minus 30dp. For example, a
         * 1080px-wide screen where dp2px(30) is 90 gives 990px.
         */
        private final int itemSize;
        /**
         * Keeps position 0 from auto-playing more than once per adapter, even when row 0 is
         * rebound after scrolling.
         */
        private boolean firstItemPlayed = false;

        public MyVideoAdapter(ArrayList<Picture> data, int layoutResId) {
            super(layoutResId, data);
            playerViews = new HashMap<>();
            itemSize = ScreenUtils.getWidth(hostActivity) - ToolBox.dp2px(30);
        }

        @Override
        protected void convert(BaseViewHolder holder, Picture imageItem) {
            bindVideoItem(holder, imageItem);
        }

        protected void bindVideoItem(final BaseViewHolder holder, Picture picture) {

            AliyunVodPlayerViewItem videoView = holder.getView(R.id.video_view);
            final ProgressBar progressBar = holder.getView(R.id.progress_bar);
            if (playerViews.get(holder.getLayoutPosition()) == null) {
                playerViews.put(holder.getLayoutPosition(), videoView);
            }

            // The cast requires the player's parent in the row layout to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;

            videoView.setTitleBarCanShow(false, true);
            videoView.setControlBarCanShow(false);
            final String videoId = picture.aliVideoId;
            if (!TextUtils.isEmpty((CharSequence) picture.url)) {
                videoView.setCoverUri(picture.url);
            } else {
                videoView.setCoverResource(R.drawable.default_logo_grey);
            }

            // The top listener scrolls the list so that this row comes into view.
            videoView.addTopListener(() -> scrollToHolder(holder));

            // Auto-play happens only for row 0 and only off 4G. An Idle player first needs a
            // credential, so it goes through requestStsToken; any other state just starts.
            if (holder.getLayoutPosition() == 0 && !firstItemPlayed) {
                firstItemPlayed = true;

                if (videoView.getmAliyunVodPlayer().getPlayerState() == IAliyunVodPlayer.PlayerState.Idle && !NetWatchdog.is4GConnected(hostActivity)) {
                    requestStsToken(videoView, videoId);

                } else if (!NetWatchdog.is4GConnected(hostActivity)) {
                    videoView.start();
                }
            }
            // In idel, the player pauses the others and then fetches its credential. In another,
            // pauseAllPlayers also pauses this player, and start then resumes only this one.
            videoView.setPlayerStatu(new AliyunVodPlayerViewItem.PlayerStatu() {
                @Override
                public void idel() {
                    pauseAllPlayers();
                    requestStsToken(videoView, videoId);
                }

                @Override
                public void another() {
                    pauseAllPlayers();
                    videoView.start();
                }
            });

            // When a video finishes, playback moves on to the next row; the progress bar's maximum
            // is set on the first frame and its value follows later position updates.
            videoView.setOnCompletionListener(() -> playNextVideo(holder, videoId));
            videoView.setOnFirstFrameStartListener(() -> initProgressBar(progressBar, videoView));
            videoView.setVideoPositionListener(position -> updateProgress(progressBar, position));
        }

        private void scrollToHolder(BaseViewHolder holder) {
            recyclerView.smoothScrollToPosition(holder.getAdapterPosition());
        }

        /**
         * Does nothing on 4G. Otherwise it looks up the player recorded at the next position: an
         * Idle player fetches a credential for the next item's aliVideoId, a Completed one
         * replays, and any other state starts.
         */
        private void playNextVideo(BaseViewHolder holder, String videoId) {
            if (NetWatchdog.is4GConnected(hostActivity)) {
                return;
            }

            AliyunVodPlayerViewItem nextPlayerView = playerViews.get(holder.getLayoutPosition() + 1);

            // No player bound at position + 1 means no later player, so playback stops.
            if (nextPlayerView == null) {
                return;
            }

            if (nextPlayerView.getmAliyunVodPlayer().getPlayerState() == IAliyunVodPlayer.PlayerState.Idle) {
                requestStsToken(nextPlayerView, getItem(holder.getLayoutPosition() + 1).aliVideoId);
            } else if (nextPlayerView.getmAliyunVodPlayer().getPlayerState() == IAliyunVodPlayer.PlayerState.Completed) {
                nextPlayerView.rePlay();
            } else {
                nextPlayerView.start();
            }
        }

        private void initProgressBar(ProgressBar progressBar,
                                            AliyunVodPlayerViewItem videoView) {
            progressBar.setMax(videoView.getDuration());
            progressBar.setProgress(0);
        }

        private void updateProgress(ProgressBar progressBar, int position) {
            progressBar.setProgress(position);
        }
    }

    /**
     * A null response or a null resp leaves the player unconfigured, so it stays Idle. On success
     * the player gets the vid plus the key id, secret and security token, with volume 0.
     */
    public void applyStsToken(STSTokenResponse tokenResponse, AliyunVodPlayerViewItem aliyunVodPlayerView, String vid) {
        if (tokenResponse != null && tokenResponse.resp != null) {
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(vid);
            vidSts.setAcId(tokenResponse.resp.accessKeyId);
            vidSts.setAkSceret(tokenResponse.resp.accessKeySecret);
            vidSts.setSecurityToken(tokenResponse.resp.security);
            aliyunVodPlayerView.setVidSts(vidSts);
            aliyunVodPlayerView.setSoundVolue(0);
        }
    }

    /**
     * The cache key is the token path plus vid. onPreLoaded stores the url under that key,
     * onResponse passes the token to applyStsToken, and onFailure shows the network-error toast.
     */
    private void requestStsToken(final AliyunVodPlayerViewItem aliyunVodPlayerView, final String vid) {
        STSTokenResponse stsTokenResponse = CacheUtils.getCachedObject(
                "/app/api/user/UserInfoAction_getUploadVideoToken" + vid, STSTokenResponse.class);
        WeddingApi.getUploadVideoTokenById(vid, new ResponseCallback<STSTokenResponse>() {

            @Override
            public void onPreLoaded(String url, STSTokenResponse cachedObject) {
                cacheResponse(url, cachedObject);
            }

            @Override
            public void onResponse(STSTokenResponse response, String url, int what) {
                handleResponse(response, url, what);
            }

            public void cacheResponse(String url, STSTokenResponse stsTokenResponse) {
                CacheUtils.saveToCache("/app/api/user/UserInfoAction_getUploadVideoToken" + vid, url);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtil.showLong(hostActivity.getResources().getString(R.string.networkError));
            }

            public void handleResponse(STSTokenResponse response, String url, int what) {
                applyStsToken(response, aliyunVodPlayerView, vid);
            }
        });
    }

    private void loadArguments() {
        // getArguments is non-null only when the fragment was created through newInstance.
        sellerDetail = (SellerDetail) getArguments().getSerializable("data");
    }

    @Override
    public int getLayoutId() {
        // This layout must provide the recycler_view and empty_view ids that the binding looks up.
        return R.layout.layout_recycleview;
    }
}
