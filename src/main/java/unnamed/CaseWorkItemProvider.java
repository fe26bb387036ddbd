/*
 * Binds an ArticleBase as a list row: a seller bottom bar, a picture strip and a title line.
 * Clicking the row opens the article through ArticleNavigator. bindView records the activity and
 * article in fields, and the click handler reuses that activity, so a row must be bound before it
 * is clicked. The ClickSpanMovementMethod click flag is cleared after every row click.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CaseListImageView;
import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.ArrayList;

public class CaseWorkItemProvider extends BaseItemProvider {
    /**
     * Overwritten on every bind, so it holds only the most recently bound article, not the one for
     * a given row.
     */
    private ArticleBase article;
    /**
     * Fixed at construction and passed to SellerCardHolder on each bind to decide whether the
     * bottom bar appears.
     */
    private boolean showBottomBar;
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;


    @Override
    public void convert(BaseViewHolder baseViewHolder, Object data, int position) {
        bindView((WeddingBaseViewHolder) baseViewHolder, (ArticleBase) data, position);
    }
    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, (ArticleBase) data, position);
    }

    public CaseWorkItemProvider(PageRecord pageRecord, boolean showBottomBar) {
        this.pageRecord = pageRecord;
        this.showBottomBar = showBottomBar;
    }

    public void bindView(WeddingBaseViewHolder holder, ArticleBase article, int pos) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        this.article = article;

        // A new SellerCardHolder wraps the bottom-bar container on every bind, so no holder state
        // survives between binds of a recycled view.
        new SellerCardHolder(holder.getView(R.id.feed_item_bottom_bar_container), pageRecord).bind(article, showBottomBar);

        CaseListImageView imagesLL = (CaseListImageView) holder.getView(R.id.iv_pics);
        // The picture strip is hidden for a null or empty list. Otherwise every picture URL is
        // copied in order and handed to CaseListImageView along with the article.
        if (!ToolBox.isListEmpty(article.pictures)) {
            imagesLL.setVisibility(View.VISIBLE);
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < article.pictures.size(); i++) {
                urls.add(article.pictures.get(i).url);
            }
            imagesLL.setArticle(urls, article, pageRecord);
        } else {
            imagesLL.setVisibility(View.GONE);
        }
        // With no type name and an empty title, tv_type_title is cleared. With a type name,
        // a null title is replaced by "" on the article and shown as empty.
        if(ToolBox.isStringEmpty(article.articleTypeName)){
            if(!ToolBox.isStringEmpty(article.title)){
                holder.setText(R.id.tv_type_title, article.title);
            } else {
                holder.setText(R.id.tv_type_title, "");
            }
        }else{

            if(article.title == null){
                article.title = "";
            }
            holder.setText(R.id.tv_type_title, article.title);

        }
    }



    public void onClick(WeddingBaseViewHolder holder, ArticleBase data, int position) {
        if (data != null) {
            // A null item opens nothing, but the flag below is still reset.
            ArticleNavigator.open(data, activity,pageRecord);
        }
        // Clearing the shared click flag on every row click means a span tap recorded earlier
        // cannot suppress the next tap elsewhere.
        ClickSpanMovementMethod.getInstance().setClicked(false);
    }


    @Override
    public int layout() {
        return R.layout.view_case_work_list_item;
    }

    @Override
    public int viewType() {
        // Pairs with view_case_work_list_item so the adapter inflates this layout for
        // TYPE_WORK_LIST_ITEM.
        return ArticleBaseAdapter.TYPE_WORK_LIST_ITEM;
    }



}
