/*
 * Binds a ContentNode's picture list into a grid whose root view is an ImageWrapper. Each bind
 * gives the grid a fresh PictureBase adapter built from the base provider's context and the node's
 * pictures. Tapping an image passes the list and index from the callback to openImagePreview,
 * which opens the full-screen browser through the activity stored during binding.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

public class PictureGridProvider extends BaseItemProvider {

    private BaseFragmentActivity activity;
    private int position;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        ContentNode model = (ContentNode) data;
        WeddingBaseViewHolder baseViewHolder = (WeddingBaseViewHolder) helper;
        bindPictures(baseViewHolder, model, position);
    }

    private PageRecord source;

    public PictureGridProvider( PageRecord source) {

        super();
        this.source = source;
    }

    @Override
    public int viewType() {
        // Fixed view type; the adapter routes items reporting 1006 to this provider.
        return 1006;
    }


    public void bindPictures(WeddingBaseViewHolder helper, final ContentNode content,
                             final int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        ((ImageWrapper) helper.itemView).setAdapter(new PictureBase(mContext, content.pictureList) {
            @Override
            public void onImageItemClick(Context context, ImageWrapper imageWrapper, int index, List<Picture> pictures) {
                openImagePreview(pictures, index);

            }
        });
    }


    /**
     * Opens at the tapped index with original images, downloads into the named folder, scale
     * levels 1, 3 and 8, and closing only through the close button.
     */
    private void openImagePreview(List<Picture> pictures, int index) {
        ImageBrowserBuilder.getInstance().
                with(activity).
                setIndex(index). //开始的图片索引
                setImageList(pictures).//设置图片地址
                setShowIndicator(false).//是否显示 indicator
                setShowDownButton(true).//是否显示下载按钮
                setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin).
                setFolderName("mhl_download_pic").
                setScaleLevel(1, 3, 8).
                setZoomTransitionDuration(300).//动画的时长
                setClickCloseEnabled(false).//点击是否关闭
                setDragCloseEnabled(false).
                setShowCloseButton(true).
                start();
    }

    @Override
    public int layout() {

        return R.layout.view_9pic_node;
    }
}
