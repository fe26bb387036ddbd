/*
 * Binds praise rows from Comment items: author avatar and nickname, the comment text, and the
 * referenced article and referenced comment through two helper holders. Avatar and name taps both
 * go through openUserPage. That method picks a place, seller or user homepage screen from the
 * author's certificate status and category and passes the PageRecord set by setPageInfo.
 */
package com.dream.wedding.adapter.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.DateUtil;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ReferenceArticleHolder;
import unnamed.ReferenceCommentHolder;
import unnamed.ToolBox;

public class PraiseAdapter extends BaseQuickAdapter {

    /**
     * Forwarded to every screen opened from a row; it stays null until setPageInfo is called.
     */
    private PageRecord pageInfo;

    /**
     * The caller supplies the layout id, and that layout must contain every view id looked up in
     * bindComment.
     */
    public PraiseAdapter(int layoutResId) {
        super(layoutResId);
    }


    public void setPageInfo(PageRecord pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindComment(helper, (Comment) item);
    }


    protected void bindComment(BaseViewHolder helper, Comment item) {
        CircleImageView userHeader = helper.getView(R.id.user_header);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivReply = helper.getView(R.id.tv_reply);
        TextView tvComment = helper.getView(R.id.tv_comment);
        View div = helper.getView(R.id.div);
        RelativeLayout v_refrence_comment = helper.getView(R.id.v_refrence_comment);
        RelativeLayout v_refrence_article = helper.getView(R.id.v_refrence_article);
        // Both holders are created anew on each bind, so they always wrap this row's current
        // reference views.
        ReferenceArticleHolder referenceArticleHolder = new ReferenceArticleHolder(v_refrence_article);
        ReferenceCommentHolder referenceCommentHolder = new ReferenceCommentHolder(v_refrence_comment);

        // Listeners are installed before the null check, so they exist even when the item or
        // author is missing; openUserPage then does nothing.
        userHeader.setOnClickListener(v -> onAvatarClick(item, v));

        tvName.setOnClickListener(v -> onNameClick(item, v));

        // The reply icon is hidden on every row of this list.
        ivReply.setVisibility(View.GONE);

        // When the author is missing, the avatar and name are reset explicitly so a recycled row
        // does not keep the previous author.
        if (item != null && item.user != null) {

            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(item.user.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F)))
                    .placeholder(R.drawable.headicon_default)
                    .into(userHeader);

            tvName.setText(item.user.nickName);
        } else {
            userHeader.setImageResource(R.drawable.headicon_default);
            tvName.setText("");
        }
        tvTime.setVisibility(View.GONE);
        tvTime.setText(DateUtil.formatRelative(item.createTime));
        tvComment.setText(item.commentContent);
        // Both reference holders receive the whole comment and take what they need from it.
        referenceArticleHolder.bind(item);
        referenceCommentHolder.bind(item);
    }

    private void onAvatarClick(Comment item, View v) {
        openUserPage(item);
    }

    private void onNameClick(Comment item, View v) {
        openUserPage(item);
    }

    /**
     * Status 4 authors are sellers: first category id 2 opens place detail and any other id opens
     * seller detail, both by sellerId. Other statuses open the user homepage by guid. Seller
     * routes cast mContext to BaseFragmentActivity.
     */
    private void openUserPage(Comment item) {
        if (item != null) {
            if (item.user != null) {
                if (item.user.certificateStatus == 4) {
                    if (item.user.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.launch((BaseFragmentActivity) mContext, pageInfo, item.user.sellerId);
                    } else {
                        SellerDetailActivity.start((BaseFragmentActivity) mContext, pageInfo, item.user.sellerId);
                    }
                } else {
                    UserHomepageActivity.start(mContext, pageInfo, item.user.guid, 0);
                }
            }
        }
    }

}
