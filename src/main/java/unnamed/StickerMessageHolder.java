/*
 * Shows a sticker message by resolving its catalog and chartlet names to a path through
 * ChartletResolver and loading that path with Glide. The disk cache is skipped, and a failure
 * image appears when loading fails.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.dream.wedding.R;
import com.dream.wedding.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class StickerMessageHolder extends MessageViewHolder {

    private ImageView stickerImage;

    public StickerMessageHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentPaddingTop() {
        return 0;
    }

    @Override
    protected int getContentPaddingBottom() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    protected void inflateContentView() {
        stickerImage = (ImageView) findView(R.id.message_item_sticker_image);
        // The width is capped at the image max edge from MessageImageSizes.
        stickerImage.setMaxWidth(MessageImageSizes.getImageMaxEdge());
    }

    @Override
    protected void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        // A message without a sticker attachment binds nothing.
        if (attachment == null) {
            return;
        }

        String path = ChartletResolver.getInstance().getChartletPath(attachment.getCatalog(), attachment.getChartlet());

        Glide.with(context).load(path)
        .apply(new RequestOptions()
                .error(R.drawable.nim_default_img_failed)
                .diskCacheStrategy(DiskCacheStrategy.NONE))
        .into(stickerImage);
    }
}
