/*
 * Binds one article as a diary tile in a multi-type list: a square cover image, a title text built
 * from the title and the diary's first row, and the publisher's avatar and nickname. The adapter
 * calls convert, which hands the work to bindView. bindView stores the row's activity in a field,
 * and a later onClick reads it to open the article with the page record given at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;

public class CandyDiaryProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {

    private BaseFragmentActivity activity;
    private int imageRes;//占位图：文章有图时用灰色logo，否则用默认logo
    /**
     * Side length in pixels of the square cover request, fixed at construction as 32/75 of the app
     * screen width; a 1080 px width gives 34560 / 75 = 460.
     */
    private int imageSize;
    private PageRecord pageRecord;

    public CandyDiaryProvider(PageRecord pageRecord) {

        this.pageRecord = pageRecord;
        this.imageSize = ToolBox.getAppScreenWidth() * 32 / 75;

    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase data, int position) {
        bindView(helper, data, position);
    }

    @Override
    public int layout() {
        return R.layout.candy_diary_item;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_DIARY_TILE;
    }

    public void bindView(WeddingBaseViewHolder holder, ArticleBase model, int position) {
        // Overwritten on each bind, so onClick uses the context of the most recently bound row.
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // Only the first picture is used; an empty or null list leaves url null, which selects the
        // non-grey placeholder below.
        String url = !ToolBox.isListEmpty(model.pictures) ? model.pictures.get(0).url : null;
        if (url == null || ToolBox.isStringEmpty(url)) {
            imageRes = R.drawable.defaut_logo;
        } else {
            imageRes = R.drawable.default_logo_grey;
        }

        ImageView image = (ImageView) holder.getView(R.id.iv_image);
        ImageLoader.with().url(OssImageUrlBuilder.getImageUrl(url, imageSize, imageSize)).placeholder(imageRes).into(image);

        // Stays empty when both title and first row are empty; with both present they take two
        // lines, e.g. "Day one" and "We met" become "Day one\nWe met".
        String destitle = "";
        if (!ToolBox.isStringEmpty(model.title) && !ToolBox.isStringEmpty(model.diaryFirstRow)) {
            destitle = model.title + "\n" + model.diaryFirstRow;
        } else if (!ToolBox.isStringEmpty(model.title) && ToolBox.isStringEmpty(model.diaryFirstRow)) {
            destitle = model.title;
        } else if (ToolBox.isStringEmpty(model.title) && !ToolBox.isStringEmpty(model.diaryFirstRow)) {
            destitle = model.diaryFirstRow;
        }
        TextView contentTextView = (TextView) holder.getView(R.id.tv_diary_title);
        contentTextView.setText(destitle);
        String imgUrl = model.user != null ? model.user.headImage : null;
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_publisher_head);
        // The avatar is requested at 20 dp square; a missing user passes a null url and relies on
        // the default head placeholder.
        ImageLoader.with().placeholder(R.drawable.headicon_default).url(OssImageUrlBuilder.getImageUrl(imgUrl, ToolBox.dp2px(20F), ToolBox.dp2px(20F))).into(iv_icon);

        TextView tPublisherName = (TextView) holder.getView(R.id.tv_publisher_name);
        if (model.user != null && model.user.nickName != null) {
            tPublisherName.setText(model.user.nickName);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous publisher's name.
            tPublisherName.setText("");
        }
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, ArticleBase data, int position) {
        // A null item skips navigation.
        if (data != null) {
            ArticleNavigator.open(data, activity, pageRecord);
        }
    }
}
