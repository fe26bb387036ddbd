/*
 * Binds follower-notification rows. Each PollMessagePojo's sender gets an avatar, a nickname, an
 * identity badge chosen from certificateStatus, fixed "followed you" text and a relative send
 * time. Tapping the row opens the sender's page. convert casts the untyped item and hands it to
 * bindPollMessage, which installs a row click listener that calls onSenderClick. The PageRecord
 * given to setPageInfo is passed to every screen launched from a row, so it should be set before
 * rows can be tapped; until then it is null.
 */
package com.dream.wedding.adapter.other;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.DateUtil;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class PollMessagePojoAdapter extends BaseQuickAdapter {

    /**
     * Page record forwarded to each detail screen opened from a row; it stays null until
     * setPageInfo is called.
     */
    private PageRecord pageInfo;

    public PollMessagePojoAdapter() {
        super(R.layout.view_fans_msg_item);
    }

    public void setPageInfo(PageRecord pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so the item must be a PollMessagePojo or this cast throws
        // ClassCastException.
        bindPollMessage(helper, (PollMessagePojo) item);
    }


    protected void bindPollMessage(BaseViewHolder helper, final PollMessagePojo item) {
        RelativeLayout root_rl = helper.getView(R.id.root_rl);
        CircleImageView mHeaderImageView = helper.getView(R.id.iv_user_header);
        TextView tv_username = helper.getView(R.id.tv_username);
        ImageView iv_user_identity = helper.getView(R.id.iv_user_identity);
        TextView tv_user_identity = helper.getView(R.id.tv_user_identity);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        // Without a sender, nothing on the row is bound and no click listener is set.
        if (item != null && item.sendUser != null) {

            // Requests the avatar at 50dp on both sides and shows the default head icon until
            // loading completes.
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(item.sendUser.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F)))
                    .placeholder(R.drawable.headicon_default)
                    .into(mHeaderImageView);

            tv_username.setText(item.sendUser.nickName);

            // Status picks the badge: 1 shows the verified image, 2 a blue "official" text tag, 3
            // no badge and 4 a red merchant tag. Each handled case sets both views' visibility
            // because rows are recycled.
            switch (item.sendUser.certificateStatus) {
                case 1:
                    //认证用户
                    tv_user_identity.setVisibility(View.GONE);
                    iv_user_identity.setVisibility(View.VISIBLE);
                    iv_user_identity.setBackgroundResource(R.drawable.user_type_verified);
                    break;
                case 2:
                    //官方
                    tv_user_identity.setVisibility(View.VISIBLE);
                    iv_user_identity.setVisibility(View.GONE);
                    tv_user_identity.setText("官方");
                    tv_user_identity.setTextColor(Color.parseColor("#3994ED"));
                    tv_user_identity.setBackgroundResource(R.drawable.bg_3994ed);
                    break;
                case 3:
                    //普通用户
                    tv_user_identity.setVisibility(View.GONE);
                    iv_user_identity.setVisibility(View.GONE);
                    break;
                case 4:
                    //商户
                    tv_user_identity.setVisibility(View.VISIBLE);
                    iv_user_identity.setVisibility(View.GONE);
                    tv_user_identity.setTextColor(Color.parseColor("#ED3943"));
                    tv_user_identity.setBackgroundResource(R.drawable.bg_ed3943);
                    // The merchant tag shows the seller's first-level category name when it is
                    // non-empty; a null or empty name falls back to the generic merchant label.
                    if (!TextUtils.isEmpty(item.sendUser.sellerCategoryFirstName)) {
                        tv_user_identity.setText(item.sendUser.sellerCategoryFirstName);
                    } else {
                        tv_user_identity.setText("商家");
                    }

                    break;
                default:
                    break;
            }
            tv_content.setText("关注了你");

            // sendTime is rendered relative to the current time by DateUtil.formatRelative.
            tv_time.setText(DateUtil.formatRelative(item.sendTime));

            // The listener covers the whole row and captures this item, replacing the one set by
            // the row's previous binding.
            root_rl.setOnClickListener(v -> onSenderClick(item, v));
        }
    }

    /**
     * Routes by the same status as the badge: status 4 senders open a seller screen, and every
     * other status opens the user homepage.
     */
    private void onSenderClick(PollMessagePojo item, View v) {
        if (item.sendUser != null) {
            if (item.sendUser.certificateStatus == 4) {
                // Sellers whose first category id is 2 open the place detail screen, and others
                // open the seller detail screen, both by sellerId. Both casts of mContext require
                // the adapter to live inside a BaseFragmentActivity.
                if (item.sendUser.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch((BaseFragmentActivity) mContext, pageInfo, item.sendUser.sellerId);
                } else {
                    SellerDetailActivity.start((BaseFragmentActivity) mContext, pageInfo, item.sendUser.sellerId);
                }
            } else {
                // The user homepage is opened by the sender's guid with a trailing 0 argument.
                UserHomepageActivity.start(mContext, pageInfo, item.sendUser.guid, 0);
            }
        }
    }
}
