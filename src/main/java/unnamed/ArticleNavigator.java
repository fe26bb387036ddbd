/*
 * A static dispatcher that keeps no state. The four-argument open switches on the article's
 * category and starts at most one detail screen, passing the article's id and the caller's page
 * record. The three-argument form delegates to it with draft mode off.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.evaluate.EvaluateDetailActivity;
import com.dream.wedding.ui.publish.diary.PublishDiaryActivity;

/**
 * Opens the detail screen of an article by its category. A null article or a category without a
 * detail screen does nothing.
 */
public class ArticleNavigator {

    public static void open(ArticleBase article, BaseFragmentActivity activity, PageRecord pageRecord) {
        // Draft mode is off, so a diary always opens its detail screen, never the editor.
        open(article, activity, pageRecord, false);
    }

    /**
     * In draft mode a diary reopens in the editor instead of its detail screen.
     */
    public static void open(ArticleBase article, BaseFragmentActivity activity, PageRecord pageRecord,
                            boolean draftMode) {
        // Checked before the switch, since reading category from a null article would throw.
        if (article == null) {
            return;
        }
        // Only the diary case reads draftMode; every other category ignores it.
        switch (article.category) {
            case ArticleRoot.CATEGORY_CASE:
                CaseDetailActivity.start(activity, article.articleId, pageRecord);
                break;
            case ArticleRoot.CATEGORY_WORK:
                WorkDetailActivity.launch(activity, article.articleId, pageRecord);
                break;
            case ArticleRoot.CATEGORY_DIARY:
                if (draftMode) {
                    PublishDiaryActivity.startDiaryWithArticle(activity, pageRecord, article.articleId);
                } else {
                    DiaryDetailActivity.startWithArticleId(activity, article.articleId, pageRecord);
                }
                break;
            case ArticleRoot.CATEGORY_ESSAY:
                // Same video test as the list adapters: a video id, or the video article type.
                boolean isVideo = article.articleType == ArticleRoot.ARTICLE_TYPE_WEDDING_VIDEO
                        || !ToolBox.isStringEmpty(article.aliVideoId) || !ToolBox.isStringEmpty(article.videoId);
                // For example, an essay whose only video mark is a non-empty aliVideoId still
                // opens in video mode.
                PostDetailActivity.start(activity, article.articleId, pageRecord, isVideo);
                break;
            case ArticleRoot.CATEGORY_LONG_ARTICLE:
                LongArticleDetailActivity.start(activity, article.articleId, pageRecord);
                break;
            case ArticleRoot.CATEGORY_COMMENT:
                // Comment details are keyed by guid, not articleId; a missing product or seller is
                // passed as -1L instead of failing on null.
                EvaluateDetailActivity.start(activity, pageRecord, article.guid,
                        article.product != null ? article.product.productId : -1L,
                        article.seller != null ? article.seller.sellerId : -1L);
                break;
            default:
                break;
        }
    }
}
