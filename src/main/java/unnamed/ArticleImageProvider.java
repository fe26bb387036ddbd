package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture node of a long article: its picture at the screen's width, and a tap opens the
 * article's pictures in the browser at this one.
 */
public class ArticleImageProvider extends BaseItemProvider<ContentNode, WeddingBaseViewHolder> {

    private final List<Picture> pictures = new ArrayList<>();

    /**
     * The page record is not needed here: the picture browser keeps no page trail.
     */
    public ArticleImageProvider(PageRecord page) {
    }

    /**
     * All pictures of the article in order; a node's picIndex is its place among them.
     */
    public void setPictures(List<Picture> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
    }

    @Override
    public int viewType() {
        // The adapter uses the raw node type for picture nodes.
        return ContentNode.NODE_TYPE_IMG;
    }

    @Override
    public int layout() {
        return R.layout.graphic_normal_pic_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ContentNode node, int position) {
        ImageView imageView = (ImageView) helper.itemView;
        if (ToolBox.isListEmpty(node.pictureList) || node.pictureList.get(0) == null) {
            return;
        }
        Picture picture = node.pictureList.get(0);
        int screenWidth = BaseApplication.getScreenWidth();
        // Scaled to the screen's width; a picture without known size shows as a square.
        int height = picture.width > 0 && picture.height > 0
                ? screenWidth * picture.height / picture.width : screenWidth;
        String url = OssImageUrlBuilder.buildImageUrl(picture.url, screenWidth, height,
                picture.width, picture.height);
        ImageLoader.getInstance().load(url)
                .resize(screenWidth, height)
                .setPriority(Priority.NORMAL)
                .setScaleType(ImageView.ScaleType.FIT_XY).into(imageView);
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, ContentNode node, int position) {
        if (pictures.isEmpty()) {
            return;
        }
        ImageBrowserBuilder.getInstance().with((BaseFragmentActivity) helper.itemView.getContext())
                .setIndex(node.picIndex).setImageList(pictures)
                .setShowIndicator(true).setShowDownButton(true)
                .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic").setScaleLevel(1, 3, 8).setZoomTransitionDuration(300)
                .setClickCloseEnabled(false).setDragCloseEnabled(false)
                .setShowCloseButton(true).start();
    }
}
