/*
 * Shows case pictures one per row, each as wide as the screen minus 15 dp on both sides, with a
 * height scaled to keep the picture's aspect ratio. addPictures appends to the list that the
 * adapter holds, and the RecyclerView callbacks delegate to the public createItemHolder and
 * bindItem. Tapping a picture opens ImageBrowserBuilder at that picture's index over the whole
 * list.
 */
package com.dream.wedding.module.wedding.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageBrowserBuilder;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;

public class CaseGalleryAdapter extends RecyclerView.Adapter<CaseGalleryAdapter.ViewHolder> {
    private BaseFragmentActivity activity;
    private List<Picture> pictures;

    public CaseGalleryAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
        pictures = new ArrayList<>();
    }

    public void addPictures(ArrayList<Picture> pictures) {
        // A null or empty list changes nothing and skips the refresh.
        if (!ToolBox.isListEmpty(pictures)) {
            this.pictures.addAll(pictures);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Every holder uses case_gallery_item, and viewType is ignored.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                ToolBox.getActivityLayoutInflater(activity)
                        .inflate(R.layout.case_gallery_item, parent, false));
    }

    public void bindItem(ViewHolder holder, final int position) {
        holder.bind(pictures.get(position));
        // The position captured at bind time indexes the same pictures list in the browser, which
        // stays correct while pictures are only appended.
        holder.itemView.setOnClickListener(new ThrottledClickListener(activity, 1000L) {
            @Override
            public void onThrottledClick(View v) {
                // Closing by tap or drag is disabled, so the browser closes through its close
                // button; downloads go to the mhl_download_pic folder.
                ImageBrowserBuilder.getInstance()
                        .with(CaseGalleryAdapter.this.activity)
                        .setIndex(position)
                        .setImageList(CaseGalleryAdapter.this.pictures)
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
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private int itemSize;

        public ViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_pic_item);
            // Computed once per holder; for example a 1080 px screen at density 3 gives 1080 - 2 ×
            // 45 = 990 px.
            itemSize = BaseApplication.getScreenWidth() - ToolBox.dp2px(15.0F) * 2;
        }

        public void bind(final Picture picture) {
            // A picture with an empty url clears the image and returns before any layout change, so
            // the holder shows no previous content.
            if (picture.url.isEmpty()) {
                photoView.setImageDrawable(null);
                return;
            }
            // The cast requires photoView's parent to be a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) photoView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(itemSize, itemSize * picture.height / picture.width);
            }
            lp.width = itemSize;
            // Integer math keeps the aspect ratio; an 800 × 600 picture at itemSize 990 gives 990
            // × 600 / 800 = 742 px.
            lp.height = itemSize * picture.height / picture.width;
            photoView.setLayoutParams(lp);
            // A centered placeholder logo shows until ImageLoader replaces it with the image
            // requested at the view's exact size.
            photoView.setScaleType(ImageView.ScaleType.CENTER);
            photoView.setImageResource(R.drawable.logo_thum);
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(picture.url, lp.width, lp.height)).into(photoView);
        }
    }
}
