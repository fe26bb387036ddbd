/*
 * Shows a seller's picture gallery as a tab: a row of tag chips above a vertical list where each
 * row is one picture group rendered as a two-column grid. onViewCreated reads the seller id,
 * builds the presenter whose callbacks drive the EmptyView states, and wires the list.
 * loadTabData, also used as the retry action, requests page 1. A non-empty response rebuilds the
 * chips, refills the fragment-wide pictures list and shows every group, while choosing a chip
 * narrows the list to that group. Rows collapse long groups per tagType until expanded, and a
 * picture tap opens either the video player or the image browser.
 */
package com.dream.wedding.ui.place.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PlaceBrowsePicInfo;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerHeadGalleryBean;
import com.dream.wedding.bean.response.SellerHeadGalleryResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventReporter;
import unnamed.ImageBrowserBuilder;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PictureVideoLauncher;
import unnamed.PojoLoadListener;
import unnamed.SellerHeadGalleryPresenter;
import unnamed.ToolBox;

public class PlaceGalleryPhotoFragment extends BaseTabFragment {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.tag_layout)
    AutoLineLayout tagLayout;
    @BindView(R.id.pic_list_view)
    RecyclerView picListView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Stays 0 until initArguments runs, which setUserVisibleHint relies on to hold back tracking
     * until the arguments have been read.
     */
    private long sellerId;
    private BaseFragmentActivity activity;
    private ItemAdapter itemAdapter;
    private String sellerName;
    /**
     * Flat list of pictures from every group except tagType 2; the image browser takes its index
     * and image list from it for a picture of any other group.
     */
    private List<Picture> pictures = new ArrayList<>();
    private String phone;
    SellerHeadGalleryPresenter galleryPresenter;

    /**
     * The seller id goes under "intent_seller_id", the key initArguments reads; without arguments
     * sellerId stays 0.
     */
    public static PlaceGalleryPhotoFragment newInstance(long sellerIdParam) {
        PlaceGalleryPhotoFragment fragment = new PlaceGalleryPhotoFragment();
        Bundle args = new Bundle();
        args.putLong("intent_seller_id", sellerIdParam);
        fragment.setArguments(args);
        return fragment;
    }

    private void initArguments() {
        activity = (BaseFragmentActivity)getActivity();
        if(getArguments() != null) {
            sellerId = getArguments().getLong("intent_seller_id");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change before onViewCreated finds sellerId still 0 and skips tracking;
        // onViewCreated then reports the view itself if the tab is already visible.
        if(getUserVisibleHint() && sellerId != 0) {
            trackPageView();
        }
    }

    private void trackPageView() {
        // Reports the move from the place detail page to this picture list, carrying the seller
        // id.
        EventReporter.newEvent()
                .addFromPage("placeDetail")
                .addToPage("sellerpicturelist")
                .addInfo("sellerId", sellerId)
                .onClick();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments first, since the presenter and views use sellerId and activity. The presenter
        // must exist before the retry listener can call loadTabData.
        initArguments();
        initPresenter();
        initViews();
        if(getUserVisibleHint()) {
            trackPageView();
        }
    }

    private void initViews() {
        emptyView.bindView(rootLayout);
        // The retry action reruns the full first-page load, including the loading state.
        emptyView.setRetryDataListener(this::loadTabData);
        itemAdapter = new ItemAdapter();
        picListView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(2.0F), 0, ToolBox.dp2px(0.0F)));
        picListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        picListView.setAdapter(itemAdapter);
    }

    private void initPresenter() {
        galleryPresenter = new SellerHeadGalleryPresenter(new PojoLoadListener() {
            @Override
            public void onSuccess(RootPojo from, boolean fromCache) {
                // Anything other than a gallery response, or one with a null or empty group list,
                // ends in the empty state; only a non-empty list reaches renderTags.
                if(from instanceof SellerHeadGalleryResponse) {
                    SellerHeadGalleryResponse resp = (SellerHeadGalleryResponse) from;
                    if (!ToolBox.isListEmpty(resp.resp)) {
                        emptyView.showContent();
                        renderTags(resp.resp);
                        return;
                    }
                }
                emptyView.showEmpty();
            }

            @Override
            public void onFailure(String erroMsg) {
                emptyView.showError();
            }

            @Override
            public void onNextPageFailed() {
                emptyView.showLoading();
            }

            @Override
            public void onFinish() {
                emptyView.showError();
            }
        });
    }

    @Override
    public void loadTabData() {
        emptyView.showLoading();
        // Always requests page 1; renderTags replaces the adapter data with setNewData, so a
        // reload rebuilds the list rather than appending to it.
        galleryPresenter.loadHeadGallery(sellerId, 1);
    }

    private void collectAlbums(List<SellerHeadGalleryBean> list) {
        // Cleared first so a reload replaces the flat list instead of growing it. For example,
        // groups of tagType 1 with 3 pictures, tagType 2 with 2 and tagType 3 with 4 give 7
        // entries, the tagType 1 pictures first, then the tagType 3 ones; a group with a null or
        // empty album adds nothing.
        pictures.clear();
        for(SellerHeadGalleryBean bean : list) {
            if(2 != bean.tagType) {
                if(!ToolBox.isListEmpty(bean.sellerAlbumList)) {
                    pictures.addAll(bean.sellerAlbumList);
                }
            }
        }
    }

    private void renderTags(final List<SellerHeadGalleryBean> sellerAlbum) {
        if(ToolBox.isListEmpty(sellerAlbum)) return;
        // The flat list is filled before any row is bound, since picture taps in every group
        // except tagType 2 index into it.
        collectAlbums(sellerAlbum);
        if (sellerAlbum.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            // Old chips are removed so a reload does not duplicate them; the all chip becomes the
            // first child, followed by one chip per group in response order.
            tagLayout.removeAllViews();
            TextView allTag = (TextView) LayoutInflater.from(activity).inflate(R.layout.seller_gallery_tag, tagLayout, false);
            allTag.setText("全部");
            // The all chip starts selected, matching the full group list set at the end of this
            // method.
            allTag.setSelected(true);
            allTag.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap on the already selected all chip does nothing; otherwise every chip,
                    // this one included, is deselected and the full group list is restored.
                    if (!allTag.isSelected()) {
                        for (int i = 0; i < tagLayout.getChildCount(); i++) {
                            tagLayout.getChildAt(i).setSelected(false);
                        }
                        allTag.setSelected(true);
                        itemAdapter.setNewData(sellerAlbum);
                    }
                }

            });
            tagLayout.addView(allTag);
            for (final SellerHeadGalleryBean bean : sellerAlbum) {
                TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.seller_gallery_tag, tagLayout, false);
                textView.setText(bean.tagName);
                // A group whose tagId is -1 also starts selected, alongside the all chip.
                if (bean.tagId == -1) {
                    textView.setSelected(true);
                }
                textView.setOnClickListener(v -> onTagSelected(textView, bean, v));
                tagLayout.addView(textView);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // Shows every group; each row then decides for itself whether to collapse.
        itemAdapter.setNewData(sellerAlbum);
    }

    private void onTagSelected(TextView textView, SellerHeadGalleryBean bean, View v) {
        // A tap on the selected chip is ignored, so the list is not reset for nothing.
        if (!textView.isSelected()) {
            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                tagLayout.getChildAt(i).setSelected(false);
            }
            textView.setSelected(true);
            // The list holds only this group, so ItemAdapter counts one item and shows the group
            // in full with no expand button.
            List<SellerHeadGalleryBean> beanList = new ArrayList<>();
            beanList.add(bean);
            // Returns to the top so the single remaining row is in view.
            picListView.scrollToPosition(0);
            itemAdapter.setNewData(beanList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_place_gallery_layout;
    }

    public class ItemAdapter extends BaseQuickAdapter<SellerHeadGalleryBean, WeddingBaseViewHolder> {
        ItemAdapter() {
            super(R.layout.seller_gallery_item);
        }

        @NonNull
        @Override
        public WeddingBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the list so the row keeps its match_parent width (with a null parent
            // it got the list's wrap_content default and its picture grid shrank to the pictures).
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_gallery_item, parent, false);
            return new WeddingBaseViewHolder(view);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, SellerHeadGalleryBean item) {
            convertGroup(helper, item);
        }

        protected void convertGroup(WeddingBaseViewHolder helper, SellerHeadGalleryBean item) {
            // A new child adapter on each bind, so a recycled row never keeps the previous group's
            // pictures or browse info.
            ItemChildAdapter smallAdapter = new ItemChildAdapter();
            RecyclerView gridPic = (RecyclerView) helper.getView(R.id.grid_pic);
            gridPic.setFocusable(false);
            // Carries the seller and group details into the image browser; its tagType also
            // decides which list the browser pages through.
            PlaceBrowsePicInfo browsePicInfo = new PlaceBrowsePicInfo();
            browsePicInfo.sellerId = sellerId;
            browsePicInfo.sellerName = sellerName;
            browsePicInfo.tagName = item.tagName;
            browsePicInfo.tagType = item.tagType;
            browsePicInfo.phone = phone;
            // setData keeps the group's full album for browsing, apart from the possibly truncated
            // list passed to setNewData below, so a collapsed tagType 2 group still browses all of
            // its pictures.
            smallAdapter.setData(item.sellerAlbumList, browsePicInfo);
            // The divider and the two-column layout manager are attached only when the grid has no
            // decoration yet; adding them on every bind would stack dividers on recycled rows.
            if (gridPic.getItemDecorationCount() <= 0) {
                gridPic.addItemDecoration(new RecyclerViewGridDivider(mContext, 4, 4));
                gridPic.setLayoutManager(new GridLayoutManager(mContext, 2));
            }
            gridPic.setAdapter(smallAdapter);
            TextView expandLayout = helper.getView(R.id.expand_layout);
            helper.setText(R.id.item_title, item.tagName == null ? "" : item.tagName);
            // Collapsing happens only when more than one group is listed. Limits per tagType are 4
            // for type 1, 2 for type 2, 6 for types 3, 4 and 6, and 8 for type 5. For example, a
            // tagType 5 group of 10 pictures shows its first 8 plus the expand button. Expanded
            // groups, other tagTypes and groups within their limit show everything and hide the
            // button.
            if (itemAdapter.getItemCount() > 1) {
                if ((!item.hasExpand) && item.tagType == 1 && (!ToolBox.isListEmpty(item.sellerAlbumList)) && item.sellerAlbumList.size() > 4) {
                    smallAdapter.setNewData(item.sellerAlbumList.subList(0, 4));
                    expandLayout.setVisibility(View.VISIBLE);
                } else if ((!item.hasExpand) && item.tagType == 2 && (!ToolBox.isListEmpty(item.sellerAlbumList)) && item.sellerAlbumList.size() > 2) {
                    smallAdapter.setNewData(item.sellerAlbumList.subList(0, 2));
                    expandLayout.setVisibility(View.VISIBLE);
                } else if ((!item.hasExpand) && item.tagType == 3 && (!ToolBox.isListEmpty(item.sellerAlbumList)) && item.sellerAlbumList.size() > 6) {
                    smallAdapter.setNewData(item.sellerAlbumList.subList(0, 6));
                    expandLayout.setVisibility(View.VISIBLE);
                } else if ((!item.hasExpand) && item.tagType == 4 && (!ToolBox.isListEmpty(item.sellerAlbumList)) && item.sellerAlbumList.size() > 6) {
                    smallAdapter.setNewData(item.sellerAlbumList.subList(0, 6));
                    expandLayout.setVisibility(View.VISIBLE);
                } else if ((!item.hasExpand) && item.tagType == 5 && (!ToolBox.isListEmpty(item.sellerAlbumList)) && item.sellerAlbumList.size() > 8) {
                    smallAdapter.setNewData(item.sellerAlbumList.subList(0, 8));
                    expandLayout.setVisibility(View.VISIBLE);
                } else if ((!item.hasExpand) && item.tagType == 6 && (!ToolBox.isListEmpty(item.sellerAlbumList)) && item.sellerAlbumList.size() > 6) {
                    smallAdapter.setNewData(item.sellerAlbumList.subList(0, 6));
                    expandLayout.setVisibility(View.VISIBLE);
                } else {
                    expandLayout.setVisibility(View.GONE);
                    smallAdapter.setNewData(item.sellerAlbumList);
                }
            } else {
                expandLayout.setVisibility(View.GONE);
                smallAdapter.setNewData(item.sellerAlbumList);
            }
            // The listener is set again on every bind so it acts on this row's group and its
            // current child adapter.
            expandLayout.setOnClickListener(v -> expandAlbum(item, smallAdapter, expandLayout, v));
        }

        private void expandAlbum(SellerHeadGalleryBean item, ItemChildAdapter smallAdapter, TextView expandLayout, View v) {
            // hasExpand is stored on the group bean, so the group stays expanded when its row is
            // rebound or when a chip puts the same beans back into the list.
            item.hasExpand = true;
            smallAdapter.setNewData(item.sellerAlbumList);
            expandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one picture per grid cell. Its own pictures field, filled by setData, shadows the
     * fragment's flat list, which is why the click handler names the fragment's list explicitly.
     */
    public class ItemChildAdapter extends BaseQuickAdapter<Picture, WeddingBaseViewHolder> {

        private List<Picture> pictures;
        private PlaceBrowsePicInfo browsePicInfo;

        ItemChildAdapter() {
            super(R.layout.seller_gallery_child_item);
        }

        public void setData(List<Picture> pics, PlaceBrowsePicInfo info) {
            pictures = pics;
            browsePicInfo = info;
        }

        @NonNull
        @Override
        public WeddingBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_gallery_child_item, null);
            return new WeddingBaseViewHolder(view);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, Picture picture) {
            convertPicture(helper, picture);
        }

        protected void convertPicture(WeddingBaseViewHolder helper, final Picture musicHallPic) {
            ImageView image = ((ImageView) helper.getView(R.id.image));
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            ImageView videoIcon = (ImageView) helper.getView(R.id.video_icon);
            // A null entry leaves the cell without an image request or a click handler.
            if (musicHallPic != null) {
                // pictureType 1 marks a video: the play icon shows, and a tap launches the player
                // instead of the browser.
                if (musicHallPic.pictureType == 1) {
                    videoIcon.setVisibility(View.VISIBLE);
                } else {
                    videoIcon.setVisibility(View.GONE);
                }
                // The requested width is one of the two grid columns, half of the screen minus
                // 25dp: on a 1080px screen at 3x density, (1080 - 75) / 2 = 502px. The cell's
                // layout height and the picture's own size are passed along with it.
                ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(musicHallPic.url, (ToolBox.getAppScreenWidth() - ToolBox.dp2px(25.0F)) / 2, lp.height, musicHallPic.width, musicHallPic.height)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (musicHallPic.pictureType == 1) { // 视频
                            PictureVideoLauncher.launchVideo(activity, musicHallPic);
                        } else {
                            // The browser pages through the fragment-wide flat list, so swiping
                            // can move across groups; a tagType 2 group, left out of that list,
                            // pages through its own pictures.
                            List<Picture> browsed = browsePicInfo.tagType == 2 ? pictures : PlaceGalleryPhotoFragment.this.pictures;
                            ImageBrowserBuilder.getInstance()
                                    .with(activity)
                                    .setIndex(browsed.indexOf(musicHallPic))
                                    .setImageList(browsed)
                                    .setShowIndicator(false)
                                    .setShowDownButton(true)
                                    .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                                    .setFolderName("mhl_download_pic")//保存路径
                                    .setScaleLevel(1, 3, 8)//缩放级别
                                    .setZoomTransitionDuration(300)//展示动画执行的时间
                                    .setClickCloseEnabled(false)//点击是否关闭
                                    .setDragCloseEnabled(false)//拖动是否关闭
                                    .setShowCloseButton(true)
                                    .start(3, browsePicInfo)
                            ;
                        }
                    }
                });
            }
        }
    }
}
