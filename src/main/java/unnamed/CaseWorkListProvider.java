/*
 * Binds one article as a case-work row: a bottom seller card, a strip of the article's picture
 * urls in a CaseListImageView, and a type title. bindView records the model and the row's activity
 * in fields. The click listeners and onClick use that activity and the constructor's page record
 * to open the article through ArticleNavigator.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CaseListImageView;
import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.ArrayList;

public class CaseWorkListProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {

    private BaseFragmentActivity activity;
    private boolean showBottomBar;
    private PageRecord pageRecord;
    private final String pictureCountFormat = "%d\n张图片";
    private ArticleBase article;

    public CaseWorkListProvider(PageRecord pageRecord, boolean showBottomBar) {
        this.pageRecord = pageRecord;
        this.showBottomBar = showBottomBar;
    }

    public void bindView(WeddingBaseViewHolder holder, final ArticleBase model, int position) {
        article = model;
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // Marks the picture strip as a nested view on the holder before it is filled.
        holder.setNestView(R.id.iv_pics);
        // A new seller card holder wraps the bottom-bar container on every bind, and the
        // constructor's showBottomBar flag is passed to its bind together with the model.
        SellerCardHolder sellerCardHolder = new SellerCardHolder(holder.getView(R.id.feed_item_bottom_bar_container), activity.getCurrentPage());
        sellerCardHolder.bind(model, showBottomBar);
        CaseListImageView iv = (CaseListImageView) holder.getView(R.id.iv_pics);

        // Only the picture urls are passed on, in list order; an empty or null list hides the
        // strip instead.
        if (!ToolBox.isListEmpty(model.pictures)) {
            iv.setVisibility(View.VISIBLE);
            ArrayList<String> items = new ArrayList<>();
            for (int j = 0; j < model.pictures.size(); j++) {
                items.add(model.pictures.get(j).url);
            }
            iv.setArticle(items, model, pageRecord);
        } else {
            iv.setVisibility(View.GONE);
        }

        // Clicking the strip opens this row's article directly, separately from the adapter's
        // onClick.
        iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ArticleNavigator.open(model, activity, pageRecord);
            }
        });
        // With no articleTypeName an empty title clears the text view. Otherwise a null title is
        // written back into the model as "" and shown.
        if (ToolBox.isStringEmpty(model.articleTypeName)) {
            if (!ToolBox.isStringEmpty(model.title)) {
                holder.setText(R.id.tv_type_title, model.title);
            } else {
                holder.setText(R.id.tv_type_title, "");
            }

        } else {
            if (model.title == null) {
                model.title = "";
            }
            holder.setText(R.id.tv_type_title, model.title);
        }

    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase data, int position) {
        bindView(helper, data, position);
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, ArticleBase data, int position) {
        super.onClick(helper, data, position);
        ArticleNavigator.open(data, activity, pageRecord);
    }

    @Override
    public int layout() {
        return R.layout.view_case_work_list_item;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_DEFAULT;
    }
}
