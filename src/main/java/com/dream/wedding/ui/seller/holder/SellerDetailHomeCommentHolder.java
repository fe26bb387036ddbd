/*
 * Builds the appraise section of a seller detail page: a title, a row of filter tags with counts,
 * an "all" link with the total, and a list that shows at most one appraise or, when there are
 * none, a placeholder that leads to publishing one. bindData rebuilds the section from a
 * SellerDetail and keeps it in detail, which the click handlers and both onEvent handlers read
 * later. The holder subscribes to the default EventBus at construction and on every reattach, and
 * unsubscribes on detach. An EvalutateEventHolder fills an empty list from the event's data. A
 * NewEvaluateEvent reloads through WeddingApi, and the first result replaces the shown item.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.eventbus.NewEvaluateEvent;
import com.dream.wedding.bean.pojo.FilterItemBean;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.evaluate.EvaluateDetailActivity;
import com.dream.wedding.ui.evaluate.EvaluateListActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.EventReporter;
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
    @BindView(R.id.at_tag)
    AutoLineLayout atTag;
    @BindView(R.id.ll_at)
    LinearLayout llTag;

    /**
     * Cast from the item view's context in the constructor, so the holder must be inflated in a
     * BaseFragmentActivity; it also supplies getCurrentPage to every navigation call.
     */
    private BaseFragmentActivity activity;
    /**
     * Replaced by a fresh adapter on each bindData; the event handlers update whichever adapter
     * the last bind installed.
     */
    private SellerEvaluateAdapter adapter;

    public SellerDetailHomeCommentHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
        // Registered before any attach, so the holder can receive events as soon as it exists.
        EventBus.getDefault().register(this);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The constructor has already registered, so the first attach skips this step;
                // after a detach has unregistered the holder, a later reattach registers it again.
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

    /**
     * RecyclerView keeps every decoration added to it, so without this flag each rebind would add
     * another 1dp gap between items.
     */
    private boolean decorationAdded;

    /**
     * Last bound data, read by onViewClicked, the event handlers and loadAppraiseList, so bindData
     * must run before any of them.
     */
    private SellerDetail detail;

    @Override
    public void bindData(int position, SellerDetail data) {
        detail = data;

        publicTitle.setText("精选评价");
        publicTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the first essay: a positive guid goes to the appraise detail screen with
                // the seller id, otherwise the article screen by articleId; with no essays the tap
                // does nothing.
                if (!ToolBox.isListEmpty(data.essayList)) {
                    if (data.essayList.get(0).guid > 0) {
                        EvaluateDetailActivity.start(activity, activity.getCurrentPage(), data.essayList.get(0).guid, -1, data.sellerId);
                    } else {
                        PostDetailActivity.start(activity, data.essayList.get(0).articleId, activity.getCurrentPage(), false);
                    }
                }
            }
        });

        // Old tag views are removed before new ones are added, so a rebind does not append a
        // second set of tags.
        if (ToolBox.isListEmpty(data.evaluateFilterList)) {
            llTag.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
            atTag.removeAllViews();
            atTag.setOneLine(true);
            for (int i = 0, size = data.evaluateFilterList.size(); i < size; i++) {
                FilterItemBean tag = data.evaluateFilterList.get(i);
                View tagLayout = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.comment_tag, atTag, false);
                TextView textView = tagLayout.findViewById(R.id.text);
                // A tag named N with count 4 reads N(4); a zero or negative count shows the bare
                // name.
                if (tag.count > 0)
                    textView.setText(tag.name + "(" + tag.count + ")");
                else textView.setText(tag.name);
                textView.setOnClickListener(view -> onFilterTagClicked(data, tag, view));
                atTag.addView(tagLayout);
            }
        }

        // Example: appraiseCount 12 gives 全部 12, passed to colorText with offsets 0 and 2 and the
        // 333333 color; a count of 0 shows the prefix alone.
        if (data.appraiseCount > 0) {
            String seeMoreContent = String.format("全部 %s", data.appraiseCount);
            publicSeeMoreRight.setText(ToolBox.colorText(seeMoreContent, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }

        // The list shows at most one appraise, so the bottom link appears only when there is more
        // to see: a count of 1 hides it and 2 shows it.
        if (data.appraiseCount > 1) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + data.appraiseCount + "个精选评价");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        adapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, activity.getCurrentPage());
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        if (!decorationAdded) {
            publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(1)));
            decorationAdded = true;
        }
        publicRecyclerView.setAdapter(adapter);
        // With no appraises, the adapter gets a clickable placeholder and the method returns
        // before setNewData; tapping the placeholder opens the publish screen.
        if (ToolBox.isListEmpty(data.appraiseList)) {
            View emptyView = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.place_empty_comment, null);
            emptyView.setOnClickListener(v -> onEmptyViewClicked(data, v));
            adapter.setEmptyView(emptyView);
            return;
        }
        adapter.setNewData(data.appraiseList.subList(0, 1));
    }

    private void onFilterTagClicked(SellerDetail data, FilterItemBean tag, View v) {
        // Reports the tap with pageType 2, the seller id and the tag's tagId under the articleId
        // key, then opens the seller's appraise list for that tag.
        EventReporter.newEvent().addEvent("evaluatetagClick").addInfo("pageType", 2).addInfo("sellerId", data.sellerId).addInfo("articleId", tag.tagId).onClick();
        EvaluateListActivity.launchForSeller(activity, activity.getCurrentPage(), data, tag);
    }

    private void onEmptyViewClicked(SellerDetail data, View v) {
        PublishEvaluateActivity.launch(activity, activity.getCurrentPage(), data.sellerId, -1, 1);
    }

    // Shows the first received appraise when this seller had none yet.
    public void onEvent(EvalutateEventHolder refEvent) {
        // The check reads detail's own list, not the adapter, so while that list stays empty each
        // qualifying event replaces the shown item again; a null or empty payload is ignored.
        if ((detail.appraiseList == null || detail.appraiseList.size() == 0)
                && refEvent != null && refEvent.resp != null && !refEvent.resp.isEmpty()) {
            adapter.setNewData(refEvent.resp.subList(0, 1));
        }
    }

    /**
     * Any NewEvaluateEvent post reloads the first page of appraises from the server.
     */
    public void onEvent(NewEvaluateEvent event) {
        loadAppraiseList();
    }

    private void loadAppraiseList() {
        HashMap<String, Object> param = new HashMap<>();
        // The query is built from the last bound seller's id, type 2 and its first-level category
        // id.
        param.put("sellerId", detail.sellerId);
        param.put("type", 2);
        param.put("category", detail.sellerCategoryFirstId);
        WeddingApi.getCommentList(param, 1, new ResponseCallback() {
            @Override
            public void onResponse(Object o, String message, int status) {
                onAppraiseLoaded((AppraiseListResponse) o, message, status);
            }

            public void onAppraiseLoaded(AppraiseListResponse response, String message, int status) {
                // A response that arrives after the activity has begun finishing is dropped
                // without touching the views.
                if (activity.isFinishing()) {
                    return;
                }
                // An empty result keeps what is shown; a non-empty one replaces it with its first
                // appraise.
                if (!ToolBox.isListEmpty(response.resp)) {
                    adapter.setNewData(response.resp.subList(0, 1));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }


    @OnClick({R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        // Both links open the appraise list with a null tag, unlike the tag row, which passes the
        // tapped tag.
        EvaluateListActivity.launchForSeller(activity, activity.getCurrentPage(), detail, null);
    }
}
