/*
 * Handles taps on an article item's read, comment and praise counters. The constructor finds the
 * three TextViews under an anchor view and registers itself on each. bindArticle fills them from
 * an ArticleBase, which onClick later reads. Read and comment taps open the article through
 * ArticleNavigator. A praise tap needs a bound article and a valid login, and then either opens a
 * detail screen chosen by category or sends a praise request and redraws.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 文章操作点击监听器
 */
@NBSInstrumented
public class ArticleActionClickListener implements View.OnClickListener {
    private ArticleBase articleBase;
    private BaseFragmentActivity activity;
    private TextView scanNumView, commentNumView, priseNumView;
    private PageRecord pageRecord;

    public ArticleActionClickListener(View anchorView, PageRecord pageRecord) {
        this.pageRecord = pageRecord;
        // The anchor's context must be a BaseFragmentActivity or this cast throws; that activity
        // starts every screen opened from onClick.
        activity = (BaseFragmentActivity) anchorView.getContext();
        scanNumView = (TextView) anchorView.findViewById(R.id.tv_scan_num);
        commentNumView = (TextView) anchorView.findViewById(R.id.tv_comment_num);
        priseNumView = (TextView) anchorView.findViewById(R.id.tv_prise_num);
        priseNumView.setOnClickListener(this);
        scanNumView.setOnClickListener(this);
        commentNumView.setOnClickListener(this);
    }

    public void bindArticle(ArticleBase articleBase) {
        this.articleBase = articleBase;
        if (articleBase != null) {
            // A null article leaves the previous texts and selected state untouched; counts are
            // shown as plain decimal text.
            scanNumView.setText("" + articleBase.readCount);
            commentNumView.setText("" + articleBase.commentCount);
            priseNumView.setText("" + articleBase.praisedCount);
            priseNumView.setSelected(articleBase.isPraised == 1);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_scan_num:
            case R.id.tv_comment_num:
                ArticleNavigator.open(articleBase, activity, pageRecord);
                break;
            case R.id.tv_prise_num:
                // Rapid repeat taps, and taps made before any article is bound, are ignored.
                if (!ToolBox.isFastDoubleClick() && articleBase != null) {
                    if (!UserSession.isCertificateValid()) {
                        LoginActivity.start(activity);
                    } else {
                        // A praised article is not unpraised here. The tap opens the detail screen
                        // for categories 9, 6, 4, 8 or 7, and does nothing for any other category.
                        if (articleBase.isPraised == 1) {
                            if (articleBase.category == 9) {
                                LongArticleDetailActivity.start(activity, articleBase.articleId, pageRecord);
                            } else if (articleBase.category == 6) {
                                WorkDetailActivity.launch(activity, articleBase.articleId, pageRecord);
                            } else if (articleBase.category == 4) {
                                CaseDetailActivity.start(activity, articleBase.articleId, pageRecord);
                            } else if (articleBase.category == 8) {
                                PostDetailActivity.start(activity, articleBase.articleId, pageRecord, false);
                            } else if (articleBase.category == 7) {
                                DiaryDetailActivity.startWithArticleId(activity, articleBase.articleId, pageRecord);
                            }
                        } else {
                            // The author's guid goes with the praise request; 0 is sent when the
                            // article has no user.
                            long coverGuid = articleBase.user != null ? articleBase.user.guid : 0;
                            WeddingApi.addPraise(articleBase.articleId, coverGuid);
                            // Redraws the counters and the praise state from articleBase's current
                            // fields.
                            bindArticle(articleBase);
                        }
                    }
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
