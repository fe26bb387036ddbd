/*
 * Binds one essay node of the long article list: the first picture, the body text with link spans
 * when the article carries links, like and read counts, and a row click that opens the post detail
 * screen. convert casts the holder and ContentNode and passes them to bindEssay. The activity
 * field, refreshed on each bind, is what the click listener passes to the detail screen.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.detail.long_article.LongArticleMultiAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 描述：随笔节点
 */
public class LongArticleEssayProvider extends BaseItemProvider {

    /**
     * Stored from the constructor; bindEssay does not read it.
     */
    private long sourceId;

    private BaseFragmentActivity activity;

    private PageRecord pageSource;

    /**
     * Screen width minus twice the dp_15 padding, fixed at construction. Example: 1080 − 2 × 45 =
     * 1035 − 45 = 990.
     */
    private int contentWidth;

    public LongArticleEssayProvider(PageRecord pageSource, long sourceId) {
        this.pageSource = pageSource;
        this.sourceId = sourceId;
        int dpxPadding = ToolBox.getDimensionPixelSize(R.dimen.dp_15);
        contentWidth = BaseApplication.getScreenWidth() - dpxPadding * 2;
    }

    @Override
    public int viewType() {
        return LongArticleMultiAdapter.VIEW_TYPE_PLACE_ARTICLE;
    }

    @Override
    public int layout() {
        return R.layout.long_article_essay_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // A holder or data of another type throws ClassCastException.
        bindEssay((WeddingBaseViewHolder) helper, (ContentNode) data, position);
    }

    public void bindEssay(WeddingBaseViewHolder holder, final ContentNode node, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView workImg = (ImageView) holder.getView(R.id.long_article_works_img);
        TextView content = (FontSsTextView) holder.getView(com.io.emojicon.R.id.content);
        TextView likeNum = (TextView) holder.getView(R.id.tv_like_num);
        TextView lookNum = (TextView) holder.getView(R.id.tv_look_num);

        // Only the first picture is loaded; an empty URL skips the load and leaves the image view
        // as it was.
        String picUrl = node.tArticle.pictures.get(0).url;
        if (!ToolBox.isStringEmpty(picUrl)) {
            ImageLoader.getInstance().load(picUrl).into(workImg);
        }

        // A null body shows a fixed placeholder instead of empty text.
        if (node.tArticle.content == null) {
            content.setText("本篇日记没有内容");
        } else {
            // With links, the body becomes a SpannableString and RichTextUtils adds link spans
            // over the whole range from offset 0 to its full length, tagged with pageSource.
            // Without links, the plain string is shown.
            if (!ToolBox.isListEmpty(node.tArticle.links)) {
                SpannableString info = new SpannableString(node.tArticle.content);
                RichTextUtils.applyLinkSpans(info, info.length(), node.tArticle.links, 0, pageSource);
                content.setText(info);
            } else {
                content.setText(node.tArticle.content);
            }
        }
        // Counts are concatenated onto an empty string so setText receives text, not an int that
        // would be read as a resource id.
        likeNum.setText("" + node.tArticle.praisedCount);
        lookNum.setText("" + node.tArticle.readCount);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                /**
                 * 打开随笔详情页
                 */
                PostDetailActivity.start(activity, node.tArticle.articleId, pageSource, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
