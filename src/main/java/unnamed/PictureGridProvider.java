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

/**
 * Shows a node's picture list in a grid; tapping a picture opens the full-screen browser at that
 * picture.
 */
public class PictureGridProvider extends BaseItemProvider {

    private BaseFragmentActivity activity;
    private int position;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        ContentNode model = (ContentNode) data;
        WeddingBaseViewHolder baseViewHolder = (WeddingBaseViewHolder) helper;
        bindPictures(baseViewHolder, model, position);
    }

    private PageSource source;

    public PictureGridProvider( PageSource source) {

        super();
        this.source = source;
    }

    @Override
    public int viewType() {
        return 1006;
    }


    public void bindPictures(WeddingBaseViewHolder helper, final ContentNode content,
                             final int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        ((ImageWrapper) helper.itemView).setAdapter(new PictureBase(mContext, content.pictureList) {
            @Override
            protected void onImageItemClick(Context context, ImageWrapper imageWrapper, int index, List<Picture> pictures) {
                openImagePreview(pictures, index);

            }
        });
    }


    /**
     * The browser loops, runs full screen with originals, and saves downloads into
     * mhl_download_pic.
     */
    private void openImagePreview(List<Picture> pictures, int index) {
        ImageBrowserBuilder.getInstance().
                from(activity).
                position(index). //开始的图片索引
                pictures(pictures).//设置图片地址
                setShowTitle(false).//是否显示Title
                setFullScreen(true).//是否全屏preview
                setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin).
                setDownloadDir("mhl_download_pic").
                setSizes(1, 3, 8).
                setAnimDuration(300).//动画的时长
                setShowIndicator(false).//是否显示 indicator
                setShowCounter(false).
                setLoop(true).
                show();
    }

    @Override
    public int layout() {

        return R.layout.view_9pic_node;
    }
}
