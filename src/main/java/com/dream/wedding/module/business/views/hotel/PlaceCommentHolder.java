/*
 * Binds a place's featured-appraisal section in a list. The title opens the first appraisal, a row
 * of filter tags opens filtered lists, two see-all links show counts, and a RecyclerView shows at
 * most one appraisal or a prompt to write one. bindData stores the place in placeDetail, which the
 * EventBus handlers, loadAppraiseList and onViewClicked read later, so those paths rely on a prior
 * bind. The holder subscribes to EventBus on construction and on reattachment, and unsubscribes on
 * detach. A NewEvaluateEvent refetches the comment list, and its first entry replaces the adapter
 * data.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.eventbus.NewEvaluateEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.FilterItemBean;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.evaluate.EvaluateDetailActivity;
import com.dream.wedding.ui.evaluate.EvaluateListActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.ToolBox;
import unnamed.ArticleNavigator;
import unnamed.ListViewHolder;

/**
 * Shows one featured appraisal for a place plus filter tags and links to the full list. Registers
 * itself with EventBus when constructed, unregisters when its item view leaves the window and
 * registers again when it comes back.
 */
public class PlaceCommentHolder extends ListViewHolder<PlaceDetailInfo> {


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
     * Cast from the item view's context, so the holder must be inflated with a
     * BaseFragmentActivity context or the constructor throws ClassCastException.
     */
    private final BaseFragmentActivity fragmentActivity;

    /**
     * Cast again from the base holder's view; used for the adapter, the layout manager and the
     * finishing check in the network callback.
     */
    private BaseFragmentActivity activity;
    /**
     * Recreated on every bindData call; the event handlers and the network callback write into
     * whichever adapter the latest bind installed.
     */
    private SellerEvaluateAdapter commentAdapter;


    public PlaceCommentHolder(View itemView) {
        super(itemView);
        view.clearFocus();
        fragmentActivity = (BaseFragmentActivity) itemView.getContext();
        // Registering here covers the first attach; the listener below handles later detach and
        // reattach as the row is recycled.
        EventBus.getDefault().register(this);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Registration normally already happened in the constructor, and greenrobot
                // EventBus rejects a second register of the same subscriber, hence the check.
                if (!EventBus.getDefault().isRegistered(PlaceCommentHolder.this)) {
                    EventBus.getDefault().register(PlaceCommentHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(PlaceCommentHolder.this);
            }
        });
        activity = (BaseFragmentActivity) view.getContext();
        // Fixed size and disabled nested scrolling let the inner list sit inside the outer
        // scrolling page; the decoration is added here once because bindData runs many times.
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F)));
    }

    private PlaceDetailInfo placeDetail;

    @Override
    public void bindData(int position, final PlaceDetailInfo detail) {
        if (detail == null)
            return;
        // Kept for the event handlers, loadAppraiseList and onViewClicked, which read it after
        // binding.
        this.placeDetail = detail;
        publicTitle.setText("精选评价");
        publicTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the first appraisal is opened: a positive guid goes to the appraisal detail
                // screen, otherwise the article screen opens by articleId.
                if (!ToolBox.isListEmpty(detail.appraiseList)) {
                    if (detail.appraiseList.get(0).guid > 0)
                        EvaluateDetailActivity.start(fragmentActivity, fragmentActivity.getCurrentPage(), detail.appraiseList.get(0).guid, -1, detail.sellerId);
                    else
                        PostDetailActivity.start(fragmentActivity, detail.appraiseList.get(0).articleId, fragmentActivity.getCurrentPage(), false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (!ToolBox.isListEmpty(detail.evaluateFilterList)) {
            llTag.setVisibility(View.VISIBLE);
            // Cleared before refilling so a recycled row does not keep tags from a previous place.
            atTag.removeAllViews();
            atTag.setOneLine(true);
            for (int i = 0; i < detail.evaluateFilterList.size(); i++) {
                final FilterItemBean bean = detail.evaluateFilterList.get(i);
                View label = ToolBox.getActivityLayoutInflater(fragmentActivity).inflate(R.layout.comment_tag, atTag, false);
                TextView labText = (TextView) label.findViewById(R.id.text);
                // A tag with count 3 shows as name(3); a count of 0 or below shows only the name.
                if (bean.count > 0) {
                    labText.setText(bean.name + "(" + bean.count + ")");
                } else {
                    labText.setText(bean.name);
                }
                labText.setOnClickListener(v -> onTagClick(detail, bean, v));
                atTag.addView(label);
            }
        } else {
            llTag.setVisibility(View.GONE);
        }
        // The bottom link appears only for two or more appraisals, e.g. count 5 shows a see-5
        // text, while the right link shows the count from 1 upward and a bare label at 0.
        if (detail.appraiseCount > 1) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + detail.appraiseCount + "个精选评价");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }
        if (detail.appraiseCount > 0) {
            String text = String.format("全部 %s", detail.appraiseCount);
            // For count 5 the text is the label, a space and 5; colorText gets the range 0 to 2
            // and the color_333333 resource.
            publicSeeMoreRight.setText(ToolBox.colorText(text, fragmentActivity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }
        commentAdapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, activity.getCurrentPage());
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.setAdapter(commentAdapter);
        // With no appraisals, a click on the empty view reports an event with the sellerId and
        // then opens the publish screen for this seller.
        if (ToolBox.isListEmpty(detail.appraiseList)) {
            View view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.place_empty_comment, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventReporter.newEvent().addEvent("clickAssessPlace").addInfo("sellerId", detail.sellerId).onClick();
                    PublishEvaluateActivity.launch(activity, activity.getCurrentPage(), detail.sellerId, -1, 1);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            commentAdapter.setEmptyView(view);
        } else {
            // Only the first appraisal is shown; subList is a view backed by detail.appraiseList,
            // not a copy.
            commentAdapter.setNewData(detail.appraiseList.subList(0, 1));
            commentAdapter.setOnItemClickListener((adapter, view, position1) -> onItemClick(adapter, view, position1));
        }
    }

    private void onTagClick(PlaceDetailInfo detail, FilterItemBean bean, View view) {
        EventReporter.newEvent().addEvent("evaluatetagClick").addInfo("pageType", 1).addInfo("sellerId", detail.sellerId).addInfo("articleId", bean.tagId).onClick();
        EvaluateListActivity.launchForSeller(fragmentActivity, fragmentActivity.getCurrentPage(), detail, bean);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's items must be ArticleBase instances or this cast throws.
        ArticleBase info = (ArticleBase) adapter.getItem(position);
        ArticleNavigator.open(info, activity, activity.getCurrentPage());
    }

    public void onEvent(EvalutateEventHolder holder) {
        // Fills the slot only when the bound place arrived with a non-null, empty appraisal list,
        // so a place that already shows an appraisal keeps it.
        if (placeDetail.appraiseList != null && placeDetail.appraiseList.size() == 0 && holder != null && holder.resp != null) {
            commentAdapter.setNewData(holder.resp.subList(0, 1));
        }
    }

    public void onEvent(NewEvaluateEvent holder) {
        loadAppraiseList();
    }


    /**
     * Requests comments for the bound seller and its first-level category with type 2. If the
     * activity is not finishing and the response list is non-empty, its first item replaces the
     * adapter data. Failures are ignored and leave the row unchanged.
     */
    private void loadAppraiseList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sellerId", placeDetail.sellerId);
        map.put("type", 2);
        map.put("category", placeDetail.sellerCategoryFirstId);
        WeddingApi.getCommentList(map, 1L, new ResponseCallback<AppraiseListResponse>() {
            @Override
            public void onResponse(AppraiseListResponse response, String request, int actionId) {
                if (activity.isFinishing()) return;
                if (!ToolBox.isListEmpty(response.resp)) {
                    commentAdapter.setNewData(response.resp.subList(0, 1));
                }
            }

            @Override
            public void onFailure(Throwable exception) {
            }
        });
    }

    /**
     * Both see-all links open the seller's appraisal list with a null tag, unlike onTagClick,
     * which passes the tapped tag.
     */
    @OnClick({R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        EvaluateListActivity.launchForSeller(activity, activity.getCurrentPage(), placeDetail, null);
    }
}
