/*
 * Binds a user's comments in a BaseQuickAdapter list. Each row shows the author's avatar and name,
 * the comment text, an offline notice when the referenced article has status 1, and
 * reference-article and reference-comment sections filled by their own holder classes. The adapter
 * is built through Builder, which fixes the row layout and carries optional empty and error
 * layouts and their click listeners. createBaseViewHolder makes every holder a
 * WeddingBaseViewHolder so that convert can cast it. showEmptyView and showErrorView replace the
 * adapter's empty view, and each falls back to a default layout when its id is 0.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleInPollMessagePojo;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ReferenceArticleHolder;
import unnamed.ReferenceCommentHolder;
import unnamed.ToolBox;

public class MyCommentListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    /**
     * A zero layout id means the matching show method uses its default layout.
     */
    private final int errorLayoutId;
    private final int emptyLayoutId;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;
    /**
     * Taken from the row's context on each bind and used by the avatar click, so it is null until
     * the first row binds.
     */
    private BaseFragmentActivity activity;

    public MyCommentListAdapter(int layoutResId, Builder builder) {
        super(layoutResId);
        errorLayoutId = builder.errorLayoutId;
        emptyLayoutId = builder.emptyLayoutId;
        errorClickListener = builder.errorClickListener;
        emptyClickListener = builder.emptyClickListener;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Must return WeddingBaseViewHolder because convert casts every holder to that type.
        return new WeddingBaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder helper, Comment item) {
        bindComment((WeddingBaseViewHolder) helper, item);
    }

    protected void bindComment(WeddingBaseViewHolder helper, final Comment comment) {
        // A null comment returns before anything is set, so the row keeps whatever it showed
        // before.
        if (comment == null) {
            return;
        }
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // A null referenced article, or any status other than 1, hides the notice block.
        if (comment.refrenceArticle == null || comment.refrenceArticle.status != 1) {
            helper.getView(R.id.ll_root_mc).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_root_mc).setVisibility(View.VISIBLE);
            int category = comment.refrenceArticle.category;
            // Categories 4 and 6 read "case offline", 7 reads "diary offline", and every other
            // value, including 8 and 9, reads "post offline".
            switch (category) {
                case 4:
                case 6:
                    helper.setText(R.id.outline_text, "该案例已下线");
                    break;
                case 7:
                    helper.setText(R.id.outline_text, "该日记已下线");
                    break;
                case 8:
                    helper.setText(R.id.outline_text, "该帖子已下线");
                    break;
                case 9:
                    helper.setText(R.id.outline_text, "该帖子已下线");
                    break;
                default:
                    helper.setText(R.id.outline_text, "该帖子已下线");
            }
        }
        if (comment.user != null) {
            // The avatar is requested at 50 dp square, for example 150 px at density 3.
            String url = OssImageUrlBuilder.getImageUrl(comment.user.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F));
            ImageLoader.getInstance().load(url)
                    .placeholder(R.drawable.headicon_default)
                    .into((ImageView) helper.getView(R.id.user_header));
            // Concatenating with "" shows a null nickName as the text null rather than throwing.
            helper.setText(R.id.tv_name, "" + comment.user.nickName);
        } else {
            // Without a user the avatar and name are reset, so a recycled row shows no earlier
            // author.
            helper.setImageResource(R.id.user_header, R.drawable.headicon_default);
            helper.setText(R.id.tv_name, "");
        }
        // The time view is hidden on every row.
        helper.setVisibleOrGone(R.id.tv_time, false);
        helper.setText(R.id.tv_comment, "" + comment.commentContent);

        // New holders are created on every bind and wrap sub-views of this row.
        ReferenceArticleHolder referenceArticleHolder = new ReferenceArticleHolder(helper.getView(R.id.v_refrence_article));
        referenceArticleHolder.bind(comment);
        ReferenceCommentHolder referenceCommentHolder = new ReferenceCommentHolder(helper.getView(R.id.v_refrence_comment));
        referenceCommentHolder.bind(comment);

        // The user is checked again at click time; certificateStatus 4 opens the place page when
        // sellerCategoryFirstId is 2 and the seller page otherwise, and any other status opens the
        // user's home page.
        helper.getView(R.id.user_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (comment.user == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (comment.user.certificateStatus == 4) {
                    if (comment.user.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.launch(activity, activity.getCurrentPage(), comment.user.sellerId);
                    } else {
                        SellerDetailActivity.start(activity, activity.getCurrentPage(), comment.user.sellerId);
                    }
                } else {
                    UserHomepageActivity.start(activity, activity.getCurrentPage(), comment.user.guid, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The reply tap goes through BaseQuickAdapter's item-child click callback instead of being
        // handled here.
        helper.addOnClickListener(R.id.tv_reply);
    }

    /**
     * Needs the adapter attached to a RecyclerView, which supplies both the context and the
     * parent. Unlike showErrorView, it also refreshes the list.
     */
    public void showEmptyView() {
        View view = null;
        if (emptyLayoutId != 0) {
            view = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            view = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }
        if (view != null) {
            view.setOnClickListener(emptyClickListener);
            setEmptyView(view);
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same empty-view slot, so the error view replaces any empty view; no refresh is
     * triggered here.
     */
    public void showErrorView() {
        View view = null;
        if (errorLayoutId != 0) {
            view = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutId, getRecyclerView(), false);
        } else {
            view = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }
        if (view != null) {
            view.setOnClickListener(errorClickListener);
            setEmptyView(view);
        }
    }

    /**
     * Unset fields stay 0 or null, which the show methods read as the default layout and no click
     * listener.
     */
    public static class Builder {
        private int errorLayoutId;
        private int emptyLayoutId;

        private View.OnClickListener errorClickListener;
        private View.OnClickListener emptyClickListener;

        public Builder emptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder errorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder emptyClickListener(View.OnClickListener listener) {
            this.emptyClickListener = listener;
            return this;
        }

        public Builder errorClickListener(View.OnClickListener listener) {
            this.errorClickListener = listener;
            return this;
        }

        public MyCommentListAdapter build() {
            // The row layout is always view_comment_item_user, whatever else was set.
            return new MyCommentListAdapter(R.layout.view_comment_item_user, this);
        }
    }
}
