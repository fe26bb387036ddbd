/*
 * Shows a seller's service team as a horizontal strip inside a list row. The constructor builds
 * the RecyclerView and its MemberAdapter once. bindData swaps in the team list and records its
 * size in itemCount, which convertMember reads to handle the first and last cells. Each cell loads
 * a round head image, shows the name and certification, and opens that member's user homepage on
 * tap.
 */
package com.dream.wedding.module.seller.holder;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.pojo.ServiceTeam;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.CircleCropTransformation;
import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

/**
 * 商家首页成员
 */
public class SellerDetailHomeMemberHolder extends ListViewHolder<SellerDetail> {

    @BindView(R.id.member_recycler_view)
    RecyclerView memberRecyclerView;

    private BaseFragmentActivity activity;

    private MemberAdapter memberAdapter;
    private int itemCount;


    public SellerDetailHomeMemberHolder(View itemView) {
        super(itemView);
        // The cast requires the view's context to be a BaseFragmentActivity, and any other context
        // throws ClassCastException. The activity is used again for the layout manager and to
        // start UserHomepageActivity.
        activity = (BaseFragmentActivity) itemView.getContext();
        initRecyclerView();
    }

    private void initRecyclerView() {
        memberRecyclerView.setFocusable(false);
        memberRecyclerView.setHasFixedSize(true);
        memberRecyclerView.setNestedScrollingEnabled(false);

        memberRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new MemberAdapter(R.layout.seller_detail_home_member_item);
        memberRecyclerView.setAdapter(memberAdapter);
    }


    @Override
    public void bindData(int position, SellerDetail sellerDetail) {
        memberAdapter.setNewData(sellerDetail.serviceTeam);
        // itemCount must be refreshed here because convertMember compares each cell's layout
        // position with itemCount - 1 to find the last member.
        itemCount = memberAdapter.getData().size();
    }


    public class MemberAdapter extends BaseQuickAdapter {

        public MemberAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Object member) {
            // The raw adapter hands items over as Object, so these casts require the holder to be
            // a WeddingBaseViewHolder and each item to be a ServiceTeam.
            convertMember((WeddingBaseViewHolder) helper, (ServiceTeam) member);
        }

        protected void convertMember(WeddingBaseViewHolder viewHolder, final ServiceTeam member) {
            LinearLayout groupItem = viewHolder.getView(R.id.group_member_item);
            CircleImageView headView = viewHolder.getView(R.id.iv_member_head);
            TextView nameView = viewHolder.getView(R.id.text_member_name);
            TextView descView = viewHolder.getView(R.id.text_member_desc);
            View viewDivider = viewHolder.getView(R.id.divider_line);

            // Example: with three members itemCount is 3, so the cell at position 2 hides its
            // divider, and the cell at position 0 gives its head image a 15dp left inset.
            if (viewHolder.getLayoutPosition() == itemCount-1) viewDivider.setVisibility(View.GONE);
            if (viewHolder.getLayoutPosition() == 0) {
                headView.setPadding(ToolBox.dp2px(15.0F),0 ,0 ,0);
            }

            // The image is requested at 50dp by 50dp converted to pixels, shows the default head
            // icon until it loads, and is cropped to a circle with the given grey colour.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(member.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F)))
                    .placeholder(R.drawable.headicon_default)
                    .transform(new CircleCropTransformation(headView.getContext(),1, Color.parseColor("#9B9B9B")))
                    .into(headView);

            // A null userName is replaced by an empty string and written back into the member
            // object before it is shown.
            member.userName = member.userName == null ? "" : member.userName;
            nameView.setText(member.userName);

            if (!ToolBox.isStringEmpty(member.certification)) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(member.certification);
            } else {
                // INVISIBLE rather than GONE keeps the description's space, so cells with and
                // without a certification keep the same layout.
                descView.setVisibility(View.INVISIBLE);
            }

            groupItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UserHomepageActivity.start(activity, activity.getCurrentPage(), member.userId, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

}
