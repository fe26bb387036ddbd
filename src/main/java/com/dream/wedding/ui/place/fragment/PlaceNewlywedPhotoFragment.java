/*
 * Shows a seller's newlywed photo gallery as a vertical list of tag sections, each holding a
 * two-column picture grid, with a row of tag chips above it for filtering. Once the view is
 * created, the fragment reads the seller id, name and phone from its arguments, builds the gallery
 * request and sets up the list; loadTabData then shows loading and fetches the sections. A
 * non-empty response rebuilds the chips and hands every section to ItemAdapter, while an empty or
 * failed one switches the EmptyView instead. ItemAdapter gives each section its own
 * ItemChildAdapter, which may show only the first few pictures until expanded and opens a picture
 * in the image browser or a video in the player on tap.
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

import unnamed.ImageBrowserBuilder;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PictureVideoLauncher;
import unnamed.PojoLoadListener;
import unnamed.SellerHeadGalleryPresenter;
import unnamed.ToolBox;

public class PlaceNewlywedPhotoFragment extends BaseTabFragment {

    @BindView(R.id.tag_layout)
    AutoLineLayout tagLayout;
    @BindView(R.id.pic_list_view)
    RecyclerView picListView;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Cast from getActivity in readArguments; used as the context for inflating chips, for the
     * list layout manager and for launching the browser or player.
     */
    private BaseFragmentActivity activity;

    /**
     * The seller fields come from the arguments and are copied into every section's
     * PlaceBrowsePicInfo; without arguments they stay 0 and null.
     */
    private long sellerId;

    private String sellerName;

    private String sellerPhone;

    /**
     * Created in initGalleryRequest; loadTabData dereferences it, so loading must not start before
     * onViewCreated has run.
     */
    SellerHeadGalleryPresenter galleryRequest;

    private ItemAdapter itemAdapter;

    /**
     * Values travel in the Bundle so they survive the fragment being recreated; readArguments
     * reads them back under the same keys.
     */
    public static PlaceNewlywedPhotoFragment newInstance(long sellerId, String sellerName, String sellerPhone) {
        PlaceNewlywedPhotoFragment fragment = new PlaceNewlywedPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_seller_id", sellerId);
        bundle.putString("intent_seller_name", sellerName);
        bundle.putString("intent_seller_phone", sellerPhone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_place_newlywed_layout;
    }

    private void readArguments() {
        activity = (BaseFragmentActivity) getActivity();
        if (getArguments() != null) {
            sellerId = getArguments().getLong("intent_seller_id");
            sellerName = getArguments().getString("intent_seller_name");
            sellerPhone = getArguments().getString("intent_seller_phone");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because initViews needs activity for the layout manager and the
        // request uses sellerId; the request is built before the retry listener in initViews can
        // reach it.
        readArguments();
        initGalleryRequest();
        initViews();
    }

    private void initViews() {
        emptyView.bindView(rootLayout);
        // A retry goes through loadTabData, which shows loading and sends the request again.
        emptyView.setRetryDataListener(this::loadTabData);
        itemAdapter = new ItemAdapter();
        picListView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(2.0F), 0, ToolBox.dp2px(0.0F)));
        picListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        picListView.setAdapter(itemAdapter);
    }

    private void initGalleryRequest() {
        galleryRequest = new SellerHeadGalleryPresenter(new PojoLoadListener() {

            @Override
            public void onSuccess(RootPojo pojo, boolean isLoadMore) {
                // Only a gallery response with at least one section shows content; any other pojo
                // type, or an empty section list, falls through to the empty state.
                if (pojo instanceof SellerHeadGalleryResponse) {
                    SellerHeadGalleryResponse rsp = (SellerHeadGalleryResponse) pojo;
                    if (!ToolBox.isListEmpty(rsp.resp)) {
                        // The view binding's unbind sets emptyView to null, so this check keeps a
                        // reply that arrives after the view is gone from touching it.
                        if (emptyView != null) {
                            emptyView.showContent();
                        }
                        setupTags(rsp.resp);
                        return;
                    }
                }
                if (emptyView != null) {
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onNextPageFailed() {

            }

            @Override
            public void onFailure(String msg) {
                if (emptyView != null) {
                    emptyView.showError();
                }
            }

            @Override
            public void onFinish() {
                if (emptyView != null) {
                    emptyView.showError();
                }
            }
        });
    }

    @Override
    public void loadTabData() {
        // Loading is shown before the request is sent, so a retry replaces the error screen at
        // once; the listener later switches to content, empty or error.
        emptyView.showLoading();
        galleryRequest.loadHeadGallery(sellerId, 2);
    }

    /**
     * Rebuilds the chip row from scratch, with an all chip first and then one chip per section in
     * response order, and ends by showing every section in the list.
     */
    private void setupTags(final List<SellerHeadGalleryBean> tags) {
        if (ToolBox.isListEmpty(tags)) {
            return;
        }
        if (tags.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            // Old chips are removed so that a repeated successful load does not duplicate them.
            tagLayout.removeAllViews();
            final TextView allTag = (TextView) LayoutInflater.from(activity).inflate(R.layout.seller_gallery_tag, tagLayout, false);
            allTag.setText("全部");
            // The all chip starts selected to match the full list set at the end of this method; a
            // section whose tagId is -1 also starts selected.
            allTag.setSelected(true);
            allTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!allTag.isSelected()) {
                        // Every child, the all chip included, is cleared before the all chip is
                        // reselected, so no section chip stays selected alongside it.
                        for (int i = 0; i < tagLayout.getChildCount(); i++) {
                            tagLayout.getChildAt(i).setSelected(false);
                        }
                        allTag.setSelected(true);
                        // Scrolling to the top makes the replaced data appear from its first
                        // section.
                        picListView.scrollToPosition(0);
                        itemAdapter.setNewData(tags);
                    }
                }
            });
            tagLayout.addView(allTag);
            for (SellerHeadGalleryBean tag : tags) {
                final TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.seller_gallery_tag, tagLayout, false);
                view.setText(tag.tagName);
                if (tag.tagId == -1) {
                    view.setSelected(true);
                }
                view.setOnClickListener(v -> onTagSelected(view, tag, v));
                tagLayout.addView(view);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        itemAdapter.setNewData(tags);
    }

    /**
     * Shows only the tapped section, and a tap on an already selected chip does nothing. With a
     * single section in ItemAdapter, its convert skips the collapse rules and shows every picture.
     */
    private void onTagSelected(TextView view, SellerHeadGalleryBean tag, View v) {
        if (!view.isSelected()) {
            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                tagLayout.getChildAt(i).setSelected(false);
            }
            picListView.scrollToPosition(0);
            view.setSelected(true);
            List<SellerHeadGalleryBean> list = new ArrayList<>();
            list.add(tag);
            itemAdapter.setNewData(list);
        }
    }

    /**
     * Grid adapter for one section's pictures. Its shown data may be a shortened prefix of the
     * album, so the full album is kept in pictures for the image browser.
     */
    public class ItemChildAdapter extends BaseQuickAdapter<Picture, WeddingBaseViewHolder> {

        private PlaceBrowsePicInfo placeInfo;

        private List<Picture> pictures;

        ItemChildAdapter() {
            super(R.layout.seller_gallery_child_item);
        }

        /**
         * Must be called before a picture can be tapped, since the click handler reads pictures
         * and placeInfo; ItemAdapter.convert calls it before setting the data.
         */
        public void bindData(List<Picture> pictures, PlaceBrowsePicInfo info) {
            this.pictures = pictures;
            this.placeInfo = info;
        }

        @Override
        @NonNull
        public WeddingBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.seller_gallery_child_item, null);
            return new WeddingBaseViewHolder(view);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, final Picture picture) {
            ImageView picImage = (ImageView) holder.getView(R.id.image);
            ViewGroup.LayoutParams p = picImage.getLayoutParams();
            ImageView videoIcon = (ImageView) holder.getView(R.id.video_icon);
            if (picture != null) {
                if (picture.pictureType == 1) {
                    videoIcon.setVisibility(View.VISIBLE);
                } else {
                    videoIcon.setVisibility(View.GONE);
                }
                // Requests an image sized for one of two grid columns: for a 1080 px screen at
                // density 3, (1080 - 75) / 2 = 502 px wide, with the cell's layout height and the
                // picture's own width and height passed along.
                ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(picture.url, ((ToolBox.getAppScreenWidth() - ToolBox.dp2px(25.0F)) / 2),
                        p.height, picture.width, picture.height)).into(picImage);
                picImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens the video player; any other type opens the picture browser.
                        if (picture.pictureType == 1) {
                            PictureVideoLauncher.launchVideo(activity, picture);
                        } else {
                            // The adapter position indexes the full album correctly because the
                            // shown list is always a prefix of it, starting at index 0.
                            ImageBrowserBuilder.getInstance().with(activity)
                                    .setIndex(holder.getAdapterPosition())
                                    .setImageList(pictures)
                                    .setClickCloseEnabled(false)
                                    .setShowDownButton(true)
                                    .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                                    .setFolderName("mhl_download_pic")
                                    .setScaleLevel(1, 3, 8)
                                    .setZoomTransitionDuration(300)
                                    .setShowIndicator(false)
                                    .setDragCloseEnabled(false)
                                    .setShowCloseButton(true)
                                    .start(3, placeInfo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Adapter for the section list; each row holds a title, a nested picture grid and an expand
     * button.
     */
    public class ItemAdapter extends BaseQuickAdapter<SellerHeadGalleryBean, WeddingBaseViewHolder> {

        ItemAdapter() {
            super(R.layout.seller_gallery_item);
        }

        @Override
        @NonNull
        public WeddingBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_gallery_item, parent, false);
            return new WeddingBaseViewHolder(view);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, SellerHeadGalleryBean gallery) {
            // A fresh child adapter and info object are made on every bind, so a recycled row
            // never keeps another section's pictures or info.
            ItemChildAdapter adapter = new ItemChildAdapter();
            RecyclerView picRecycler = (RecyclerView) holder.getView(R.id.grid_pic);
            picRecycler.setFocusable(false);
            PlaceBrowsePicInfo info = new PlaceBrowsePicInfo();
            info.sellerId = sellerId;
            info.sellerName = sellerName;
            info.tagName = gallery.tagName;
            info.tagType = gallery.tagType;
            info.phone = sellerPhone;
            adapter.bindData(gallery.sellerAlbumList, info);
            // Row views are recycled, so the divider and grid layout manager are added only once
            // per nested RecyclerView; adding them on every bind would stack dividers.
            if (picRecycler.getItemDecorationCount() <= 0) {
                picRecycler.addItemDecoration(new RecyclerViewGridDivider(mContext, 4, 4));
                picRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
            }
            picRecycler.setAdapter(adapter);
            final TextView expandView = (TextView) holder.getView(R.id.expand_layout);
            holder.setText(R.id.item_title, gallery.tagName == null ? "" : gallery.tagName);
            // Collapsing applies only while the item count is above 1. Each tagType has its own
            // cap (1: 4, 2: 2, 3 and 4: 6, 5: 8). For example, an unexpanded tagType 3 section
            // with 10 pictures shows 6 and the expand button, while one with exactly 6 shows all
            // of them without the button. Other tag types are never collapsed.
            if (itemAdapter.getItemCount() > 1) {
                if (!gallery.hasExpand && gallery.tagType == 1 && gallery.sellerAlbumList.size() > 4) {
                    adapter.setNewData(gallery.sellerAlbumList.subList(0, 4));
                    expandView.setVisibility(View.VISIBLE);
                } else if (!gallery.hasExpand && gallery.tagType == 2 && gallery.sellerAlbumList.size() > 2) {
                    adapter.setNewData(gallery.sellerAlbumList.subList(0, 2));
                    expandView.setVisibility(View.VISIBLE);
                } else if (!gallery.hasExpand && gallery.tagType == 3 && gallery.sellerAlbumList.size() > 6) {
                    adapter.setNewData(gallery.sellerAlbumList.subList(0, 6));
                    expandView.setVisibility(View.VISIBLE);
                } else if (!gallery.hasExpand && gallery.tagType == 4 && gallery.sellerAlbumList.size() > 6) {
                    adapter.setNewData(gallery.sellerAlbumList.subList(0, 6));
                    expandView.setVisibility(View.VISIBLE);
                } else if (!gallery.hasExpand && gallery.tagType == 5 && gallery.sellerAlbumList.size() > 8) {
                    adapter.setNewData(gallery.sellerAlbumList.subList(0, 8));
                    expandView.setVisibility(View.VISIBLE);
                } else {
                    expandView.setVisibility(View.GONE);
                    adapter.setNewData(gallery.sellerAlbumList);
                }
            } else {
                expandView.setVisibility(View.GONE);
                adapter.setNewData(gallery.sellerAlbumList);
            }
            // The listener is reset on every bind so that it refers to this row's current section
            // and child adapter.
            expandView.setOnClickListener(v -> onExpandClick(gallery, adapter, expandView, v));
        }

        /**
         * hasExpand is kept on the bean itself, so the section stays fully shown when the row is
         * rebound after scrolling or when the all chip restores the same beans.
         */
        private void onExpandClick(SellerHeadGalleryBean gallery, ItemChildAdapter adapter, TextView expandView, View v) {
            gallery.hasExpand = true;
            adapter.setNewData(gallery.sellerAlbumList);
            expandView.setVisibility(View.GONE);
        }
    }
}
