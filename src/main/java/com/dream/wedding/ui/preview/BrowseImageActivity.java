/*
 * Extends the picture preview with an info panel for the object passed under
 * ImageBrowserBuilder.EXTRA_SOURCE_DATA. onCreate fills the title, counts and selection states
 * from an ArticleBase or a ProductBase. Articles also get their topics and a seller list that the
 * title row or arrow folds open and shut. Tapping any of the three counts opens the diary or
 * product detail for the same object, and clicks on other views go to the parent's handler.
 */
package com.dream.wedding.ui.preview;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageBrowserBuilder;

/**
 * The picture browser for pictures that belong to something (ImageBrowserBuilder.start(type,
 * data)): the pictures as in ImagePreviewActivity, and below them what they belong to — a diary
 * or post (ArticleBase: title, topics, comment/praise/collect counts, the sellers it names) or a
 * product (ProductBase: title and counts). The title row folds the sellers out; the counts open
 * the diary or product, where the user can comment, praise or collect.
 */
public class BrowseImageActivity extends ImagePreviewActivity {
    /**
     * Filled by ButterKnife from these ids, which activity_browse_image must contain.
     */
    @BindView(R.id.auto_layout)
    AutoLineLayout autoLayout;
    @BindView(R.id.tv_title)
    FontSsTextView tvTitle;
    @BindView(R.id.tv_comment)
    FontSsTextView tvComment;
    @BindView(R.id.tv_appraise)
    FontSsTextView tvAppraise;
    @BindView(R.id.tv_collect)
    FontSsTextView tvCollect;
    @BindView(R.id.ll_title_layout)
    LinearLayout llTitleLayout;
    @BindView(R.id.rv_seller)
    RecyclerView rvSeller;
    @BindView(R.id.iv_unfold)
    ImageView ivUnfold;
    @BindView(R.id.ll_seller)
    LinearLayout llSeller;

    /**
     * Kept so that openDetail can route count clicks to the right screen; any other type leaves
     * the panel unfilled and the counts without effect.
     */
    private Serializable data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_image;
    }

    @Override
    public String getPageName() {
        return "browseImage";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getIntent().getSerializableExtra(ImageBrowserBuilder.EXTRA_SOURCE_DATA);
        // The seller list starts folded for every type.
        llSeller.setVisibility(View.GONE);
        if (data instanceof ArticleBase) {
            ArticleBase article = (ArticleBase) data;
            tvTitle.setText(article.title == null ? "" : article.title);
            tvComment.setText(String.valueOf(article.commentCount));
            tvAppraise.setText(String.valueOf(article.praisedCount));
            // A value of 1 marks the user's own praise or collect, which the view's selected state
            // shows.
            tvAppraise.setSelected(article.isPraised == 1);
            tvCollect.setText(String.valueOf(article.collectedCount));
            tvCollect.setSelected(article.isCollected == 1);
            // Articles only: topics and sellers.
            showTopics(article.topics);
            showSellers(article.sellerList);
        } else if (data instanceof ProductBase) {
            ProductBase product = (ProductBase) data;
            tvTitle.setText(product.title == null ? "" : product.title);
            tvComment.setText(String.valueOf(product.commentCount));
            tvAppraise.setText(String.valueOf(product.praisedCount));
            tvCollect.setText(String.valueOf(product.collectedCount));
            tvCollect.setSelected(product.isCollected == 1);
            // Products have no sellers, so the arrow is hidden. The seller list also gets no
            // adapter, which keeps it shut on title taps.
            ivUnfold.setVisibility(View.GONE);
        }
    }

    private void showTopics(List<Topic> topics) {
        // Cleared first so that a second call does not add tags twice; null or empty topics hide
        // the row.
        autoLayout.removeAllViews();
        if (topics == null || topics.isEmpty()) {
            autoLayout.setVisibility(View.GONE);
            return;
        }
        autoLayout.setVisibility(View.VISIBLE);
        for (Topic topic : topics) {
            TextView tag = new TextView(this);
            // Each topic becomes a white "#name" tag with 20 px of space after it, wrapped into
            // lines by the layout.
            tag.setText("#" + topic.name);
            tag.setTextColor(0xFFFFFFFF);
            tag.setPadding(0, 0, 20, 0);
            autoLayout.addView(tag);
        }
    }

    private void showSellers(final List<SellerBase> sellers) {
        // Null is treated as no sellers. With none, the arrow is hidden, though the adapter is
        // still set with zero items.
        final List<SellerBase> list = sellers == null ? new ArrayList<SellerBase>() : sellers;
        ivUnfold.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        rvSeller.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSeller.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView name = new TextView(parent.getContext());
                name.setTextColor(0xFFFFFFFF);
                name.setPadding(0, 12, 0, 12);
                // A bare TextView is the whole row, which is why onBindViewHolder casts itemView
                // back to it.
                return new RecyclerView.ViewHolder(name) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final SellerBase seller = list.get(position);
                ((TextView) holder.itemView).setText(seller.sellerName);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row opens that seller's detail, passing the seller's id.
                        SellerDetailActivity.start(BrowseImageActivity.this, getCurrentPage(), seller.sellerId);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_title_layout:
            case R.id.iv_unfold:
                // Opens only when the list is folded and there is at least one seller row;
                // otherwise it folds. The arrow turns 180 degrees while the list is open.
                boolean open = llSeller.getVisibility() != View.VISIBLE && rvSeller.getAdapter() != null
                        && rvSeller.getAdapter().getItemCount() > 0;
                llSeller.setVisibility(open ? View.VISIBLE : View.GONE);
                ivUnfold.setRotation(open ? 180 : 0);
                break;
            case R.id.tv_comment:
            case R.id.tv_appraise:
            case R.id.tv_collect:
                // All three counts lead to the detail screen instead of acting here.
                openDetail();
                break;
            default:
                // Other clicks are left to the preview's own handling.
                super.onViewClicked(view);
                break;
        }
    }

    private void openDetail() {
        if (data instanceof ArticleBase) {
            // Articles open the diary detail by article id and products open the product detail by
            // product id; other data does nothing.
            DiaryDetailActivity.startWithArticleId(this, ((ArticleBase) data).articleId, getCurrentPage());
        } else if (data instanceof ProductBase) {
            ProductDetailActivity.start(this, getCurrentPage(), ((ProductBase) data).productId);
        }
    }
}
