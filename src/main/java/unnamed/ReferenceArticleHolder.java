/*
 * Shows an article quoted inside a comment as a card with cover, title and summary. Tapping the
 * card opens that article using the host activity's current page record.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleInPollMessagePojo;
import com.dream.wedding.bean.pojo.Comment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReferenceArticleHolder implements View.OnClickListener {
    private View itemView;
    TextView titleView, descView;
    ImageView coverView;
    private ArticleInPollMessagePojo article;

    public ReferenceArticleHolder(View itemView) {
        this.itemView = itemView;
        coverView = (ImageView) itemView.findViewById(R.id.view_refrence_article_cover);
        titleView = (TextView) itemView.findViewById(R.id.view_refrence_article_title);
        descView = (TextView) itemView.findViewById(R.id.view_refrence_article_desc);
        // The card view itself is the only click target.
        this.itemView.setOnClickListener(this);
    }

    public void bind(Comment comment) {
        // comment must not be null. Without a quoted article the whole card is hidden; otherwise
        // the cover loads behind a placeholder.
        if (comment.refrenceArticle != null) {
            article = comment.refrenceArticle;
            itemView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(comment.refrenceArticle.imgUrl).placeholder(R.drawable.default_essay_icon).into(coverView);
            titleView.setText(comment.refrenceArticle.title);
            descView.setText(comment.refrenceArticle.simpleContent);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The context must be a BaseFragmentActivity; a card never bound to an article ignores
        // taps.
        if (v == itemView && article != null) {
            BaseFragmentActivity act = (BaseFragmentActivity) itemView.getContext();
            ArticleNavigator.open(article,act, act.getCurrentPage());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
