/*
 * Binds one ordinary picture row of the evaluate detail list into an ImageView stretched to the
 * screen width, and opens the full-screen browser over the pictures list when tapped. Height
 * follows the picture's stored aspect ratio, or equals the width when either stored size is 0.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.evaluate.adapter.EvaluateDetailAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 一般图片.
 *
 */

public class GraphicNormalPicProvider extends BaseItemProvider<Picture, WeddingBaseViewHolder> {

    private PageRecord pageRecord;
    private BaseFragmentActivity activity;
    private List<Picture> pictures = new ArrayList<>();
    private int screenWidth;

    public GraphicNormalPicProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
        screenWidth = BaseApplication.getScreenWidth();
    }

    public void replacePictures(List<Picture> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
    }

    @Override
    public int viewType() {
        return EvaluateDetailAdapter.TYPE_NORMAL;
    }

    @Override
    public int layout() {
        return R.layout.graphic_normal_pic_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, Picture data, int position) {
        bindPicture(helper, data, position);
    }

    public void bindPicture(final WeddingBaseViewHolder helper, final Picture picture, int
            position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        final ImageView ivPic = (ImageView) helper.itemView;

        // A null picture or an empty URL clears the image, then returns; the row keeps the click
        // listener the adapter set before this bind.
        if (picture == null || ToolBox.isStringEmpty(picture.url)) {
            ivPic.setImageDrawable(null);
            return;
        }

        // The default is a square of screenWidth by screenWidth when the stored size is unknown.
        int pictureWidth = screenWidth;
        int pictureHeight = screenWidth;
        // Both sizes must be non-zero, so the division below never divides by zero. For example,
        // 600 by 400 on a 1080-wide screen gives a scale of about 0.667 and a height of 720.
        if (picture.width != 0 && picture.height != 0) {
            pictureWidth = picture.width;
            pictureHeight = picture.height;
            float scale = 1.0f * pictureHeight / pictureWidth;
            pictureWidth = screenWidth;
            pictureHeight = (int) (scale * pictureWidth);
        }

        // The stored sizes are passed as well, even when they are 0 and the square default was
        // used.
        final String pictureUrl = OssImageUrlBuilder.buildImageUrl(picture.url, pictureWidth,
                pictureHeight, picture.width, picture.height);

        // FIT_XY with the same target size stretches the loaded image to exactly the computed box.
        ImageLoader.getInstance().load(pictureUrl)
                .resize(pictureWidth, pictureHeight)
                .setPriority(Priority.NORMAL)
                .setScaleType(ImageView.ScaleType.FIT_XY).into(ivPic);

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Uses the position captured at bind time, which can differ from the row's current
                // position if items move before the tap.
                previewPicture(picture, position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(WeddingBaseViewHolder holder, Picture data, int position) {
        // A tap routed through the adapter opens the preview with the position the adapter
        // supplies.
        previewPicture(data, position);
    }

    /**
     * activity is whatever the last bind stored, so a preview needs a bind first; the browser
     * opens on the full pictures list at that index.
     */
    private void previewPicture(Picture picture, int position) {
        ImageBrowserBuilder.getInstance().with(activity).setIndex(position).setImageList(pictures)
                .setShowIndicator(true).setShowDownButton(true)
                .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic").setScaleLevel(1, 3, 8).setZoomTransitionDuration(300)
                .setClickCloseEnabled(false).setDragCloseEnabled
                        (false)
                .setShowCloseButton(true).start();
    }


}
