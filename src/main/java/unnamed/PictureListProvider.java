package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a picture node of an article (view type 1004): its pictures one under the other, each as
 * wide as the screen and as high as its proportions ask. Tapping one opens the full-screen
 * browser over all the article's pictures, at that picture.
 */
public class PictureListProvider extends BaseItemProvider<ContentNode, WeddingBaseViewHolder> {

    private final List<Picture> pictures = new ArrayList<>();

    /**
     * The browser opened from here keeps no page record, so the one given is not kept either.
     */
    public PictureListProvider(PageRecord pageRecord) {
    }

    /**
     * All the pictures of the article, in order; the browser pages through them.
     */
    public void setPictures(List<Picture> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
    }

    @Override
    public int viewType() {
        return 1004;
    }

    @Override
    public int layout() {
        return R.layout.graphic_pic_list_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ContentNode node, int position) {
        final BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();
        LinearLayout container = (LinearLayout) helper.itemView;
        container.removeAllViews();
        if (node.pictureList == null) {
            return;
        }
        int screenWidth = BaseApplication.getScreenWidth();
        for (int i = 0; i < node.pictureList.size(); i++) {
            final Picture picture = node.pictureList.get(i);
            if (picture == null || ToolBox.isStringEmpty(picture.url)) {
                continue;
            }
            // Unknown proportions show a square; else e.g. 600x900 on a 1080 screen is 1080x1620.
            int height = screenWidth;
            if (picture.width > 0 && picture.height > 0) {
                height = (int) (1.0f * picture.height / picture.width * screenWidth);
            }
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, height);
            if (container.getChildCount() > 0) {
                params.topMargin = ToolBox.dp2px(5.0F);
            }
            container.addView(imageView, params);
            String url = OssImageUrlBuilder.buildImageUrl(picture.url, screenWidth, height, picture.width, picture.height);
            ImageLoader.getInstance().load(url).resize(screenWidth, height).setPriority(Priority.NORMAL).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBrowser(activity, picture);
                }
            });
        }
    }

    private void openBrowser(BaseFragmentActivity activity, Picture picture) {
        List<Picture> list = pictures.contains(picture) ? pictures : Collections.singletonList(picture);
        ImageBrowserBuilder.getInstance().with(activity).setIndex(Math.max(0, list.indexOf(picture)))
                .setImageList(list)
                .setShowIndicator(true).setShowDownButton(true)
                .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic").setScaleLevel(1, 3, 8).setZoomTransitionDuration(300)
                .setClickCloseEnabled(false).setDragCloseEnabled(false)
                .setShowCloseButton(true).start();
    }
}
