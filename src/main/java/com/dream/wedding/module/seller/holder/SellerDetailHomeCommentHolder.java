/*
 * Shows the user review section of a seller's detail page, with a title holding the review count
 * and at most one review. When there are no reviews it shows a placeholder that opens the review
 * editor. The holder also listens on EventBus. An EvalutateEventHolder post fills the list when
 * the bound seller had no reviews, and a NewEvaluateEvent post reloads reviews for the stored
 * seller through WeddingApi. Both event paths and the see-more click read sellerDetail and
 * evaluateAdapter, so they rely on bindData having run.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.eventbus.NewEvaluateEvent;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;

import de.greenrobot.event.EventBus;

import unnamed.ListViewHolder;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class SellerDetailHomeCommentHolder extends ListViewHolder<SellerDetail> {
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private BaseFragmentActivity activity;

    public SellerDetailHomeCommentHolder(View rootView) {
        super(rootView);
        // The context must be a BaseFragmentActivity or the cast throws ClassCastException. Its
        // current page is passed to every screen opened from this holder.
        activity = (BaseFragmentActivity) rootView.getContext();
        // Registration on the default bus is what delivers posts to the two onEvent methods below;
        // it lasts while the holder's view is attached, so a closed page stops receiving them.
        EventBus.getDefault().register(this);
        // Registers again on attach when not already registered, so a holder that is detached and
        // later reattached receives events again. The isRegistered check avoids a second register
        // call, since the constructor has already registered.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(SellerDetailHomeCommentHolder.this)) {
                    EventBus.getDefault().register(SellerDetailHomeCommentHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(SellerDetailHomeCommentHolder.this);
            }
        });
    }

    private SellerDetail sellerDetail;
    private SellerEvaluateAdapter evaluateAdapter;
    /**
     * Set once the padding decoration is first added, so later binds do not stack more decorations
     * on the same RecyclerView.
     */
    private boolean paddingDecorationAdded;

    @Override
    public void bindData(int position, SellerDetail data) {
        this.sellerDetail = data;
        // A count of zero or less gives the title without a number. For example, 12 gives
        // 用户评价（12）.
        if (data.appraiseCount > 0) {
            String evaluateTitle = String.format("用户评价（%s）", data.appraiseCount);
            publicTitle.setText(evaluateTitle);
        } else {
            publicTitle.setText("用户评价");
        }
        // The adapter and layout manager are created on every bind, and the decoration is added
        // once. Each bind therefore replaces the previous adapter with a fresh one.
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        evaluateAdapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, activity.getCurrentPage());
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        LinearPaddingItemDecoration linearPaddingItemDecoration = new LinearPaddingItemDecoration(0, ToolBox.dp2px(10), ToolBox.dp2px(10));
        if (!paddingDecorationAdded) {
            publicRecyclerView.addItemDecoration(linearPaddingItemDecoration);
            paddingDecorationAdded = true;
        }
        publicRecyclerView.setAdapter(evaluateAdapter);
        if (ToolBox.isListEmpty(data.appraiseList)) {
            // The inflated placeholder handles clicks itself and opens the review editor for this
            // seller.
            View emptyView = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.place_empty_comment, null);
            emptyView.setOnClickListener(
                    view -> openPublishEvaluate(data, view)
            );
            evaluateAdapter.setEmptyView(emptyView);
        } else {
            // Only the first review is shown here, and the full list is reached through the
            // see-more link.
            evaluateAdapter.setNewData(data.appraiseList.subList(0, 1));
        }
    }

    private void openPublishEvaluate(SellerDetail data, View view) {
        PublishEvaluateActivity.launch(activity, activity.getCurrentPage(), data.sellerId, -1L, 1);
    }

    @OnClick(R.id.public_see_more_right)
    public void onViewClicked() {
        // The whole stored SellerDetail is handed to the review list screen, not just its id.
        SellerEvaluateListActivity.start(activity, activity.getCurrentPage(), sellerDetail, 1);
    }

    /**
     * Acts only when the bound seller had no reviews, so a seller already showing one keeps it. A
     * null holder or a null or empty resp is ignored.
     */
    public void onEvent(EvalutateEventHolder holder) {
        if ((sellerDetail.appraiseList == null || sellerDetail.appraiseList.size() == 0)
                && holder != null && holder.resp != null && !holder.resp.isEmpty()) {
            evaluateAdapter.setNewData(holder.resp.subList(0, 1));
        }
    }
    /**
     * Any NewEvaluateEvent post refetches the reviews from the server.
     */
    public void onEvent(NewEvaluateEvent holder) {
        loadAppraiseList();
    }

    private void loadAppraiseList() {
        // On failure the callback does nothing, so the section keeps its current content.
        WeddingApi.getPostsList(sellerDetail.sellerId, 1L, new ResponseCallback<AppraiseListResponse>() {
            @Override
            public void onResponse(AppraiseListResponse response, String desc, int servertime) {
                onAppraiseLoaded(response, desc, servertime);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            public void onAppraiseLoaded(AppraiseListResponse evaluateResponse, String desc, int servertime) {
                // The response can arrive after the activity has started finishing, or hold no
                // reviews. In either case the adapter is left alone.
                if(activity.isFinishing() || ToolBox.isListEmpty(evaluateResponse.resp)){
                    return;
                }
                evaluateAdapter.setNewData(evaluateResponse.resp.subList(0, 1));
            }
        });
    }
}
