/*
 * Shows a store's pictures as a vertical list of at most three full-width images, with a read-more
 * link that appears only when there are more than three. bindData copies the pictures into the
 * holder's own list, which the link and the preview use, and hands the caller's list to the
 * adapter. Each row picks one of two views. Pictures with a height above 4096 are downloaded as a
 * file through Glide and drawn in a subsampling view; the rest go through ImageLoader into a plain
 * ImageView. Tapping a picture opens an image browser at that row's position over the full list,
 * and the link opens the business gallery.
 */
package com.dream.wedding.ui.detail.product.holder;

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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.business.BusinessGalleryActivity;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.ImageBrowserBuilder;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class ProductStoreFooterHolder extends BaseHolder<List<Picture>> {

    @BindView(R.id.store_container) RecyclerView storePicRecyclerView;
    @BindView(R.id.tv_read_more) TextView readMoreTv;
    StoreFooterPicAdapter picAdapter;
    private List<Picture> pictures = new ArrayList<>();
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;

    /**
     * activity is assigned before initRecyclerView because the layout manager and the click
     * handler use it. The bound fields must already be set when super returns, since
     * initRecyclerView dereferences them.
     */
    public ProductStoreFooterHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        pageRecord = activity.getCurrentPage();
        this.activity = activity;
        initRecyclerView();
    }

    /**
     * Fixed size is off because row heights follow each picture's aspect ratio. Nested scrolling
     * is off so the list scrolls with its container.
     */
    private void initRecyclerView() {
        storePicRecyclerView.setDrawingCacheEnabled(true);
        storePicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        storePicRecyclerView.setItemViewCacheSize(100);
        storePicRecyclerView.setNestedScrollingEnabled(false);
        storePicRecyclerView.setHasFixedSize(false);
        storePicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        picAdapter = new StoreFooterPicAdapter(R.layout.graphic_pic_item);
        storePicRecyclerView.setAdapter(picAdapter);
        storePicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F)));
        // The listener reads the pictures field when tapped, so it sees the list from the latest
        // bindData rather than the empty list present now.
        readMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusinessGalleryActivity.startByPictures(activity, pictures, pageRecord);
            }
        });

    }

    public void hide() {
        view.setVisibility(View.GONE);
    }


    @Override
    public void bindData(List<Picture> pictures) {

        // With five pictures the link becomes visible, the adapter shows three rows, and the
        // gallery receives all five. With three or fewer, or an empty list, the link is hidden.
        if (ToolBox.isListEmpty(pictures) || pictures.size() <= 3) {
            readMoreTv.setVisibility(View.GONE);
        } else {
            readMoreTv.setVisibility(View.VISIBLE);
        }
        // The field is refilled in place rather than replaced, so every listener that refers to it
        // sees the new contents.
        this.pictures.clear();
        this.pictures.addAll(pictures);
        picAdapter.setNewData(pictures);
    }

    class StoreFooterPicAdapter extends BaseQuickAdapter<Picture, WeddingBaseViewHolder> {
        /**
         * Read once when the adapter is created; every row is sized to this width.
         */
        int itemWidth = ToolBox.getAppScreenWidth();

        public StoreFooterPicAdapter(int layoutResId) {
            super(layoutResId);
        }


        /**
         * Capping the count hides rows past the third without trimming the data, so getData and
         * the preview still hold every picture.
         */
        @Override
        public int getItemCount() {
            if (getData().size() >= 3) {
                return 3;
            }
            return super.getItemCount();
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, Picture item) {
            // very tall pictures are shown with the subsampling view
            if (item != null && item.height > 4096) {
                // Both views are toggled on every bind, because a recycled row may last have shown
                // the other kind.
                holder.setVisibleOrGone(R.id.diary_pic_long_iv, true);
                holder.setVisibleOrGone(R.id.diary_pic_iv, false);
                final SubsamplingScaleImageViewDragClose longPicView = (SubsamplingScaleImageViewDragClose) holder.getView(R.id.diary_pic_long_iv);
                try {
                    // The height keeps the picture's aspect ratio at the row width: a width of
                    // 1000 and a height of 5000 at a row width of 1080 give 5400.
                    int itemHeight = (int) ((float) itemWidth * ((float) item.height / (float) item.width));
                    longPicView.setZoomEnabled(false);


                    // The URL requests the picture at the row size computed above. Glide fetches
                    // it as a file, which showLongPic passes to the subsampling view as a file
                    // URI.
                    final String imageUrl = OssImageUrlBuilder.buildImageUrlByWidth(item.url, itemWidth, itemHeight, item.width, item.height);
                    longPicView.setBackgroundResource(R.color.b5);
                    RequestOptions options = new RequestOptions()
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.logo_thum);
                    Glide.with(longPicView.getContext()).asFile()
                            .apply(options)
                            .load(imageUrl)
                            .into(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    showLongPic(resource, longPicView);
                                }

                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // retry once without the request options
                                    Glide.with(longPicView.getContext()).asFile().load(imageUrl).into(new SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                            showLongPic(resource, longPicView);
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
                    e.printStackTrace();
                }

                longPicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at tap time, so the index matches the row's
                        // current place. The list passed is the adapter's full data, not just the
                        // three rows shown.
                        openPreview(getData(), holder.getLayoutPosition());
                    }
                });

            } else if (item != null && !ToolBox.isStringEmpty(item.url)) {
                holder.setVisibleOrGone(R.id.diary_pic_long_iv, false);
                holder.setVisibleOrGone(R.id.diary_pic_iv, true);
                ImageView imageView = (ImageView) holder.getView(R.id.diary_pic_iv);
                // Uses the same aspect-ratio height as the tall branch; for example, 800 by 600 at
                // a width of 1080 gives 810. FIT_XY then stretches the image to exactly that size.
                int itemHeight = (int) ((float) itemWidth * ((float) item.height / (float) item.width));

                ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrl(item.url, itemWidth, itemHeight, item.width, item.height))
                        .size(itemWidth, itemHeight)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This branch passes the holder's copy of the pictures, which holds the
                        // same entries as the adapter data after bindData.
                        openPreview(pictures, holder.getLayoutPosition());
                    }
                });
            }
        }
    }

    /**
     * Decodes the downloaded file to get its real pixel size and resizes the view to the screen
     * width at that ratio. It then starts the image at a scale that fits the width, with the
     * top-left corner at the origin. Zoom and pan are off, so the picture stays a static
     * full-width image. Example: a 1000 by 5000 bitmap on a 1080-wide screen gives a view height
     * of 5400 and a scale of 1.08.
     */
    private void showLongPic(File file, SubsamplingScaleImageViewDragClose longPic) {
        String filePath = file.getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        float bitmapRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
        int imgHeight = (int) ((float) ToolBox.getAppScreenWidth() * bitmapRatio);
        longPic.getLayoutParams().height = imgHeight;

        float scale = (float) ToolBox.getAppScreenWidth() / (float) bitmap.getWidth();
        longPic.setZoomEnabled(false);
        longPic.setPanEnabled(false);
        longPic.setImage(ImageSource.uri(Uri.fromFile(new File(filePath))), new ImageViewState(scale, new PointF(0, 0), 0));
    }


    /**
     * Opens the image browser at currentPosition over the whole list, showing originals with an
     * indicator, a download button and a close button. Tapping and dragging do not close the
     * browser.
     */
    private void openPreview(List<Picture> pictures, int currentPosition) {
        ImageBrowserBuilder builder = ImageBrowserBuilder.getInstance();
        builder.with(activity)
                .setIndex(currentPosition)
                .setImageList(pictures)
                .setShowIndicator(true)
                .setShowDownButton(true)
                .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setClickCloseEnabled(false)
                .setDragCloseEnabled(false)
                .setShowCloseButton(true)
                .start();
    }
}
