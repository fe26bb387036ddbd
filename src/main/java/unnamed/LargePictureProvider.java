package unnamed;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.detail.graphic.GraphicMultiAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picture node of a graphic detail whose first picture is over 4096 px on a side (view type
 * 10010): that picture as a long image at screen width, loaded the way GraphicLongPicProvider
 * loads one. Tapping it opens the full-screen browser over all the article's pictures, at that
 * picture.
 */
public class LargePictureProvider extends BaseItemProvider<ContentNode, WeddingBaseViewHolder> {

    private final GraphicLongPicProvider longPicture;
    private final List<Picture> pictures = new ArrayList<>();

    public LargePictureProvider(PageRecord pageRecord) {
        longPicture = new GraphicLongPicProvider(pageRecord);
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
        return GraphicMultiAdapter.VIEW_TYPE_LARGE_PICTURE;
    }

    @Override
    public int layout() {
        return R.layout.graphic_long_pic_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ContentNode node, int position) {
        // The adapter gives this view type only to nodes with a first picture.
        final Picture picture = node.pictureList.get(0);
        final BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();
        longPicture.bindPicture(helper, picture, position);
        // Replaces the long-picture click (which indexes by row) with one that finds the picture
        // in the article's list.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Picture> list = pictures.contains(picture) ? pictures : Collections.singletonList(picture);
                ImageBrowserBuilder.getInstance().with(activity).setIndex(Math.max(0, list.indexOf(picture)))
                        .setImageList(list)
                        .setShowIndicator(true).setShowDownButton(true)
                        .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                        .setFolderName("mhl_download_pic").setScaleLevel(1, 3, 8).setZoomTransitionDuration(300)
                        .setClickCloseEnabled(false).setDragCloseEnabled(false)
                        .setShowCloseButton(true).start();
            }
        });
    }
}
