/*
 * Binds one case or work node of the long article list: a cover image sized to a fixed aspect
 * ratio, the title, and like and read counts. convert casts the holder and ContentNode and passes
 * them to bindCase. Tapping the image opens a detail screen chosen by the article's category. The
 * activity field is set on each bind and read by the image's click listener when it is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 描述：案例节点
 */
public class LongArticleCaseProvider extends BaseItemProvider {

    /**
     * Stored from the constructor; bindCase does not read it.
     */
    private long sourceId;

    private BaseFragmentActivity activity;

    private PageRecord pageSource;

    /**
     * Screen width minus twice the dp_15 padding, computed once; bindCase sizes the image from
     * display metrics instead.
     */
    private int contentWidth;

    public LongArticleCaseProvider(PageRecord pageSource, long sourceId) {
        this.pageSource = pageSource;
        this.sourceId = sourceId;
        int dpxPadding = ToolBox.getDimensionPixelSize(R.dimen.dp_15);
        contentWidth = BaseApplication.getScreenWidth() - dpxPadding * 2;
    }

    @Override
    public int viewType() {
        return LongArticleMultiAdapter.VIEW_TYPE_WEDDING_ARTICLE;
    }

    @Override
    public int layout() {
        return R.layout.long_article_case_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // A holder or data of another type throws ClassCastException.
        bindCase((WeddingBaseViewHolder) helper, (ContentNode) data, position);
    }

    public void bindCase(WeddingBaseViewHolder holder, final ContentNode node, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView caseImg = (ImageView) holder.getView(R.id.long_article_case_img);
        TextView title = (FontSsTextView) holder.getView(R.id.discover_video_desc_title);
        TextView likeNum = (TextView) holder.getView(R.id.tv_like_num);
        TextView lookNum = (TextView) holder.getView(R.id.tv_look_num);

        String picUrl = node.tArticle.pictures.get(0).url;
        // The image height is 0.5625 of its width. Example: 1080 px wide, with 50 dp as 150 px,
        // gives 930, then 930 × 0.5625 = 523.125, truncated to 523.
        int width = ToolBox.getDisplayMetrics().widthPixels - ToolBox.dp2px(50.0F);
        int height = (int) (width * 0.5625f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) caseImg.getLayoutParams();
        // Only the height is changed, directly on the existing params object; the width still
        // comes from the layout.
        params.height = height;

        if (!ToolBox.isStringEmpty(picUrl)) {
            ImageLoader.getInstance().load(picUrl).into(caseImg);
        }
        // The listener sits on the image only, so taps elsewhere in the row do nothing.
        caseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 4：案例 6：作品
                int category = node.tArticle.category;
                // Categories other than 6 and 4 fall through, so the tap only makes the enter and
                // exit instrumentation calls.
                if (category == 6) {
                    WorkDetailActivity.launch(activity, node.tArticle.articleId, pageSource);

                } else if (category == 4) {
                    CaseDetailActivity.start(activity, node.tArticle.articleId, pageSource);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The title is set without a null check; setText shows null as empty text.
        title.setText(node.tArticle.title);
        likeNum.setText("" + node.tArticle.praisedCount);
        lookNum.setText("" + node.tArticle.readCount);
    }
}
