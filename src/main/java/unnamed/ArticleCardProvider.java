/*
 * Binds the same header-and-strip row as the other feed strips. Here the strip is filled by an
 * ADDiaryBookAdapter in horizontal mode over the item's diarybookAds, and that adapter is handed
 * this provider's page record.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.other.ADDiaryBookAdapter;
import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * A diary-book row of the article feed (category 22): its title over a horizontal strip of the
 * promoted diary books.
 */
public class ArticleCardProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {

    private final PageRecord page;

    public ArticleCardProvider(PageRecord page) {
        this.page = page;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_22;
    }

    @Override
    public int layout() {
        return R.layout.home_feed_ad_list;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase feed, int position) {
        helper.setText(R.id.ad_title, feed.content);
        // The "more" link shows only when isJump is 1.
        helper.setVisibleOrGone(R.id.tv_more, feed.isJump == 1);
        RecyclerView strip = helper.getView(R.id.feed_ad_rv);
        // Each bind replaces the recycled strip's layout manager and adapter with new ones, so no
        // items carry over from the row bound before.
        strip.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        ADDiaryBookAdapter adapter = new ADDiaryBookAdapter(ADDiaryBookAdapter.ListOrientation.HORIZONTAL,
                R.layout.feed_home_diary_ad, page);
        strip.setAdapter(adapter);
        adapter.setNewData(feed.diarybookAds);
    }
}
