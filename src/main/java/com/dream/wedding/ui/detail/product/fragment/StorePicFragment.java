/*
 * Shows a store's pictures in a vertical list that ends with a footer. The list is inset 15dp on
 * each side, so each picture spans the screen width minus 30dp. setPictures swaps the data. The
 * adapter draws a picture as a plain image, or, when its stated height passes a fixed threshold,
 * downloads the file and shows it in a subsampling view at one fixed scale. Tapping any picture
 * opens an image browser over the whole list at that position. setupRecyclerView runs from
 * onActivityCreated and must finish before setPictures is called.
 */
package com.dream.wedding.ui.detail.product.fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.recycleView.DetailRecyclerView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ImageBrowserBuilder;
import unnamed.ToolBox;

@NBSInstrumented
public class StorePicFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    DetailRecyclerView storePicRecyclerView;
    private PicAdapter picAdapter;

    public static StorePicFragment newInstance() {
        return new StorePicFragment();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The cast requires the list to sit in a RelativeLayout. The 15dp left and right margins
        // are the 30dp that is subtracted from the screen width everywhere below.
        RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) storePicRecyclerView.getLayoutParams();
        marginParams.setMargins(ToolBox.dp2px(15), ToolBox.dp2px(15),
                ToolBox.dp2px(15), ToolBox.dp2px(15));
        storePicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        picAdapter = new PicAdapter(R.layout.graphic_pic_item);
        storePicRecyclerView.setAdapter(picAdapter);
        storePicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(
                0, 0, ToolBox.dp2px(10)));
        // Inflated against the list's parent only to get matching layout params, not attached. The
        // adapter then shows it after the last picture.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_footer_end,
                (ViewGroup) storePicRecyclerView.getParent(), false);
        picAdapter.addFooterView(view);
    }

    /**
     * picAdapter is null until onActivityCreated has run, so an earlier call throws.
     */
    public void setPictures(List<Picture> pictures) {
        picAdapter.setNewData(pictures);
    }

    /**
     * Reads only the bounds of the downloaded file to get its size. Zoom and pan are turned off,
     * so the picture shows at one fixed scale from the top-left corner.
     */
    private void showLongPicture(File resource, SubsamplingScaleImageViewDragClose imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
        // Only the bounds were decoded, so no pixel memory is allocated, and outWidth and
        // outHeight hold the file's real size.
        float pW = options.outWidth;
        float pH = options.outHeight;
        float ratio = pH / pW;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Example: with a 1050 px wide view and a 1000x5000 file, the ratio of 5 gives a height of
        // 5250.
        layoutParams.width = ToolBox.getAppScreenWidth() - ToolBox.dp2px(30);
        layoutParams.height = (int) ((ToolBox.getAppScreenWidth() - ToolBox.dp2px(30)) * ratio);

        imageView.setZoomEnabled(false);
        imageView.setPanEnabled(false);

        // Maps the bitmap width to the view width (screen minus 30dp). For example, a 720 px wide
        // bitmap in a 1080 px wide view gives a scale of 1.5.
        float scale = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(30)) / pW;
        imageView.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))), new ImageViewState(scale, new PointF(0, 0), 0));

    }

    class PicAdapter extends BaseQuickAdapter<Picture, WeddingBaseViewHolder> {
        /**
         * Computed once, when the adapter is built; it equals the list width inside its margins.
         */
        int itemWidth = ToolBox.getAppScreenWidth() - ToolBox.dp2px(30);

        public PicAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, Picture item) {

            // Tall pictures take the file and subsampling path, and other pictures with a url go
            // through ImageLoader. An item that matches neither branch keeps whatever the recycled
            // row showed before.
            if (item != null && item.height > 3413.3333333333335) {
                helper.setVisibleOrGone(R.id.diary_pic_long_iv, true);
                helper.setVisibleOrGone(R.id.diary_pic_iv, false);
                SubsamplingScaleImageViewDragClose imageView = (SubsamplingScaleImageViewDragClose) helper.getView(R.id.diary_pic_long_iv);
                try {

                    float movedItemWidth = item.width;
                    float movedItemHeight = item.height;
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // A first sizing from the item's stated dimensions: itemWidth 1050 and a
                    // 1000x4000 picture give 4200. showLongPicture sizes the view again from the
                    // downloaded file.
                    layoutParams.height = (int) (itemWidth * (movedItemHeight / movedItemWidth));
                    imageView.setZoomEnabled(false);
                    String url = OssImageUrlBuilder.buildImageUrl(
                            item.url,
                            itemWidth, layoutParams.height, (int) movedItemWidth, (int) movedItemHeight);
                    imageView.setBackgroundResource(R.color.b5);
                    // The url is tagged on the view, so a download that finishes after the row has
                    // been rebound to another picture is dropped in onResourceReady.
                    imageView.setTag(R.id.diary_pic_long_iv, url);
                    RequestOptions requestOptions = new RequestOptions()
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.logo_thum);
                    // Loads a File rather than a bitmap, so showLongPicture can read the bounds
                    // and hand the file's uri to the subsampling view.
                    Glide.with(imageView.getContext())
                            .asFile()
                            .apply(requestOptions)
                            .load(url)
                            .into(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                                    if (!url.equals(imageView.getTag(R.id.diary_pic_long_iv))) {
                                        return;
                                    }
                                    showLongPicture(resource, imageView);
                                }

                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // On failure the same url is requested once more, this time
                                    // without the options (no priority, cache strategy or
                                    // placeholder). Its result passes through the same tag check,
                                    // and a second failure ends the attempt.
                                    super.onLoadFailed(errorDrawable);

                                    //保底图片
                                    Glide.with(imageView.getContext())
                                            .asFile()
                                            .load(url)
                                            .into(new SimpleTarget<File>() {
                                                @Override
                                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                                                    if (!url.equals(imageView.getTag(R.id.diary_pic_long_iv))) {
                                                        return;
                                                    }
                                                    showLongPicture(resource, imageView);
                                                }

                                                @Override
                                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                                    super.onLoadStarted(placeholder);
                                                }

                                                @Override
                                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                    super.onLoadFailed(errorDrawable);

                                                }
                                            });
                                }
                            });
                } catch (Exception e) {
                    // Any exception while the request is set up is printed, and the row still gets
                    // its click listener below.
                    e.printStackTrace();
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter adds only a footer and no header, so the layout position
                        // equals the picture's index in getData().
                        openPreview(getData(), helper.getLayoutPosition());
                    }
                });
            } else if (item != null && !ToolBox.isStringEmpty(item.url)) {
                helper.setVisibleOrGone(R.id.diary_pic_long_iv, false);
                helper.setVisibleOrGone(R.id.diary_pic_iv, true);
                ImageView imageView = (ImageView) helper.getView(R.id.diary_pic_iv);
                float movedItemWidth = item.width;
                float movedItemHeight = item.height;
                // The height keeps the picture's aspect ratio at itemWidth: a 1000x1500 picture in
                // 1050 px gets a height of 1575.
                float wh = movedItemHeight / movedItemWidth;
                int height = (int) (itemWidth * wh);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = height;
                String url = OssImageUrlBuilder.buildImageUrl(
                        item.url,
                        itemWidth, layoutParams.height, item.width, item.height);
                ImageLoader.getInstance().load(url).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPreview(getData(), helper.getLayoutPosition());
                    }
                });
            }
        }
    }

    /**
     * Opens the browser over the full list, starting at the given index. It shows originals, has
     * download and close buttons, uses zoom levels 1, 3 and 8, and has tap-to-close and
     * drag-to-close turned off.
     */
    private void openPreview(List<Picture> pictures, int postion) {
        ImageBrowserBuilder.getInstance().with(hostActivity).setIndex(postion)
                .setImageList(pictures).setShowDownButton(true)
                .setShowIndicator(true)
                .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setClickCloseEnabled(false)
                .setDragCloseEnabled(false)
                .setShowCloseButton(true)
                .start();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_fragment;
    }
}
