/*
 * Binds one single-article node of the long article list: the first picture, the title, like and
 * read counts, and a row click that opens the article detail screen. convert casts the holder and
 * the ContentNode and passes them to bindArticle. A node without an article or pictures resets the
 * row and returns early. The activity field is set on each bind and read by the click listener
 * when the row is tapped.
 */
package unnamed;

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
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 描述：长文模块，单篇文章节点
 */
public class LongArticleArticleProvider extends BaseItemProvider {

    /**
     * Stored from the constructor; bindArticle does not read it.
     */
    private long sourceId;

    private BaseFragmentActivity activity;

    /**
     * Passed to the detail screen so it receives the page this list belongs to.
     */
    private PageRecord pageSource;

    /**
     * Computed once per provider, not per bind. Example: a 1080 px screen with dp_15 at 45 px
     * gives 1080 − 2 × 45 = 990.
     */
    private int contentWidth;

    public LongArticleArticleProvider(PageRecord pageSource, long sourceId) {
        this.pageSource = pageSource;
        this.sourceId = sourceId;
        int dpxPadding = ToolBox.getDimensionPixelSize(R.dimen.dp_15);
        contentWidth = BaseApplication.getScreenWidth() - dpxPadding * 2;
    }

    @Override
    public int viewType() {
        return LongArticleMultiAdapter.VIEW_TYPE_EXTRA_ARTICLE;
    }

    @Override
    public int layout() {
        return R.layout.long_article_article_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // A holder or data of another type throws ClassCastException.
        bindArticle((WeddingBaseViewHolder) helper, (ContentNode) data, position);
    }

    public void bindArticle(WeddingBaseViewHolder holder, final ContentNode node, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        ImageView workImg = (ImageView) holder.getView(R.id.long_article_works_img);
        TextView content = (FontSsTextView) holder.getView(com.io.emojicon.R.id.content);
        TextView likeNum = (TextView) holder.getView(R.id.tv_like_num);
        TextView lookNum = (TextView) holder.getView(R.id.tv_look_num);

        // A node with no article or no pictures stops here, after the image, text, counts and
        // click listener left from an earlier bind are cleared.
        if (node.tArticle == null || ToolBox.isListEmpty(node.tArticle.pictures)) {
            workImg.setImageDrawable(null);
            content.setText("");
            likeNum.setText("");
            lookNum.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }

        // Only the first picture is shown; the early return above ensures the list has at least
        // one entry.
        String picUrl = node.tArticle.pictures.get(0).url;
        if (!ToolBox.isStringEmpty(picUrl)) {
            ImageLoader.getInstance().load(picUrl).into(workImg);
        }

        // A null title shows a fixed placeholder; an empty, non-null title is shown as empty text.
        if (node.tArticle.title == null) {
            content.setText("本篇文章没有内容");
        } else {
            content.setText(node.tArticle.title);
        }
        // Counts are turned into text by string concatenation, since passing an int to setText
        // would be taken as a resource id.
        likeNum.setText("" + node.tArticle.praisedCount);
        lookNum.setText("" + node.tArticle.readCount);

        // Set on every full bind, replacing the listener of any earlier node, because the
        // early-return path clears it to null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                /**
                 * 打开文章详情页
                 */
                LongArticleDetailActivity.start(activity, node.tArticle.articleId, pageSource);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
