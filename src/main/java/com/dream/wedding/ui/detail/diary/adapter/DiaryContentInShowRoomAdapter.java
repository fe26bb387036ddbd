/*
 * Renders each DiaryDetail of a diary book as a card. The card has a title, an optional summary,
 * tips and related-merchant block, a nested article list that can be cut to two entries, and
 * comment and praise counters. The adapter subscribes itself to the default EventBus when it is
 * constructed. Praise taps go through praiseDiary to WeddingApi.addPraise, and the shown count
 * changes only when a matching PriseEvent reaches onEvent. Callers must call release to
 * unsubscribe, because the bus holds the adapter while it is registered.
 */
package com.dream.wedding.ui.detail.diary.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.detail.diary.DiaryMultiAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.DigestIconSpan;
import unnamed.EventReporter;
import unnamed.RelatedSellerHolder;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

public class DiaryContentInShowRoomAdapter extends BaseQuickAdapter<DiaryDetail, BaseViewHolder> {

    /**
     * Not taken from the items; it is only added to each analytics event this adapter reports.
     */
    private long diaryBookId;
    private BaseFragmentActivity activity;

    public DiaryContentInShowRoomAdapter(long diaryBookId, BaseFragmentActivity activity, int resId) {
        super(resId);
        this.diaryBookId = diaryBookId;
        this.activity = activity;
        // Registration makes onEvent receive PriseEvent posts, so it must be paired with a later
        // call to release.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new WeddingBaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder helper, DiaryDetail item) {
        WeddingBaseViewHolder holder = (WeddingBaseViewHolder) helper;
        bindDiary(holder, item);
    }

    protected void bindDiary(WeddingBaseViewHolder holder, final DiaryDetail item) {
        FontSsTextView titleTv = holder.getView(R.id.title_tv);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.digest_icon);
        int width = drawable.getMinimumWidth();
        int heigh = drawable.getMinimumHeight();
        // The span's drawable is given bounds equal to its own minimum width and height before it
        // is used.
        drawable.setBounds(0, 0, width, heigh);
        DigestIconSpan span = new DigestIconSpan(drawable);
        // An empty title clears the view, so a recycled row does not keep the previous card's
        // title.
        if (ToolBox.isStringEmpty(item.title)) {
            titleTv.setText("");
        } else {
            String title = ToolBox.trimLeadingNewline(item.title);
            // For essence status 2, a placeholder letter and a space are put in front of the
            // title, and the span covers only index 0 to 1, which is that letter.
            if (item.essenceStatus == 2) {
                SpannableString spanbleStr = new SpannableString("A " + title);
                spanbleStr.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                titleTv.setText(spanbleStr);
            } else {
                titleTv.setText(new SpannableString(title));
            }
        }

        FontSsTextView summarizeTv = holder.getView(R.id.summarize_tv);
        if (!ToolBox.isStringEmpty(item.summarize)) {
            summarizeTv.setVisibility(View.VISIBLE);
            summarizeTv.setText(item.summarize);
        } else {
            summarizeTv.setVisibility(View.GONE);
        }

        //小贴士
        LinearLayout tipsLayout = holder.getView(R.id.tips_layout);
        FontSsTextView tipsTv = holder.getView(R.id.tips_tv);
        if (!ToolBox.isStringEmpty(item.diaryTips)) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsTv.setText(item.diaryTips);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

        LinearLayout relateSellerLayout = holder.getView(R.id.relate_seller_layout);
        // A new RelatedSellerHolder wraps the layout on every bind, using the activity's current
        // page; it is bound only when relatedMerchant has entries.
        RelatedSellerHolder relatedSellerHolder = new RelatedSellerHolder(relateSellerLayout, activity.getCurrentPage());
        if (!ToolBox.isListEmpty(item.relatedMerchant)) {
            relateSellerLayout.setVisibility(View.VISIBLE);
            relatedSellerHolder.bind(item);
        } else {
            relateSellerLayout.setVisibility(View.GONE);
        }

        //article
        final TextView expandBtn = holder.getView(R.id.expand_btn);
        RecyclerView articleRecyclerView = holder.getView(R.id.article_list);
        articleRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // A fresh article adapter is built on each bind, with the item's articleId and shrink
        // flag, so its preview state follows the card.
        final DiaryMultiAdapter articleAdapter = new DiaryMultiAdapter(null, item.articleId, activity, item.shrink);
        articleRecyclerView.setAdapter(articleAdapter);
        // The 10dp spacing decoration is added only while the list holds none, because recycled
        // rows keep their earlier decoration and a second one would stack the spacing.
        if (articleRecyclerView.getItemDecorationCount() > 0) {
            if (articleRecyclerView.getItemDecorationAt(0) == null) {
                articleRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10)));
            }
        } else {
            articleRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10)));
        }

        // Without body content, both the article list and the expand button are hidden.
        if (item.body == null || item.body.content == null) {
            expandBtn.setVisibility(View.GONE);
            articleRecyclerView.setVisibility(View.GONE);
        } else {
            // A collapsed card with more than two blocks shows only the first two and offers the
            // expand button. For example, five blocks with shrink true show two. Two blocks, or
            // shrink false, show everything and hide the button.
            if (item.body.content.size() > 2 && item.shrink) {
                // subList returns a view backed by content, not a copy.
                articleAdapter.setNewData(item.body.content.subList(0, 2));
                expandBtn.setVisibility(View.VISIBLE);
            } else {
                articleAdapter.setNewData(item.body.content);
                expandBtn.setVisibility(View.GONE);
            }
        }
        expandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventReporter.newEvent().addEvent("diaryDetailClick")
                        .addInfo("articleId", item.articleId)
                        .addInfo("diaryBookId", diaryBookId)
                        .onClick();
                expandBtn.setVisibility(View.GONE);
                // Clearing shrink on the item itself keeps the card expanded when the row is bound
                // again after scrolling.
                item.shrink = false;
                articleAdapter.setPreview(false);
                articleAdapter.setNewData(item.body.content);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        FontSsTextView commentCountTv = holder.getView(R.id.comment_tv);
        FontSsTextView praisedCountTv = holder.getView(R.id.appraise_tv);
        commentCountTv.setText("" + item.commentCount);
        praisedCountTv.setText("" + item.praisedCount);
        commentCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventReporter.newEvent().addEvent("AssessDiaryDetailClick")
                        .addInfo("articleId", item.articleId)
                        .addInfo("diaryBookId", diaryBookId)
                        .onClick();
                CommentListActivity.start(activity, item.category, item.articleId, activity.getCurrentPage());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The selected state marks a diary that is already praised; isPraised uses 1 for praised.
        praisedCountTv.setSelected(item.isPraised == 1);

        praisedCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An item that is already praised ignores further taps, so this view sends praise
                // at most once per item.
                if (item.isPraised != 1) {
                    praiseDiary(item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 点赞
     */
    private void praiseDiary(DiaryDetail detail) {
        // The analytics event is reported before any check, so it is logged even when the user is
        // sent to login or the tap is dropped.
        EventReporter.newEvent().addEvent("laudDiaryDetailClick")
                .addInfo("articleId", detail.articleId)
                .addInfo("diaryBookId", diaryBookId)
                .onClick();
        // Without a valid session, the login screen opens and no praise request is sent.
        if (!UserSession.isCertificateValid()) {
            LoginActivity.start(activity);
            return;
        }
        // Rapid repeat taps are dropped here.
        if (ToolBox.isFastDoubleClick() || detail == null) {
            return;
        }

        // Only the request is sent here; the on-screen counter is updated later by onEvent.
        WeddingApi.addPraise(detail.articleId, detail.userId);
    }

    /**
     * Called by EventBus for each posted PriseEvent. Every item whose articleId equals the event's
     * gets its count raised by one and is marked praised, so duplicate entries of one article all
     * change. The list is redrawn once, and only if something matched.
     */
    public void onEvent(PriseEvent event) {
        List<DiaryDetail> details = getData();
        if (event != null) {
            int index = details.size();
            boolean update = false;
            for (int i = 0; i < index; i++) {
                DiaryDetail detail = details.get(i);
                if (detail == null)
                    continue;

                if (detail.articleId == event.articleId) {
                    detail.praisedCount += 1;
                    detail.isPraised = 1;
                    update = true;
                }
            }
            if (update) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Unsubscribes from EventBus; after this, onEvent no longer runs.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
