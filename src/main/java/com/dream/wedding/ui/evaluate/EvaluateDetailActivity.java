/*
 * Shows one evaluation's detail page: start packs the article id into the intent, onCreate reads
 * it, builds the title bar and list, and loadDetail fetches the detail, which showDetail lays out
 * as a header, the evaluation's pictures, a product or shop footer and a comment section. The
 * loaded EvaluateDetail is kept in detail and is the state that replying, praising and sharing
 * read; each returns early while it is absent. NewCommentEvent and PriseEvent arrive over
 * EventBus, registered in onCreate and unregistered in onDestroy, and they update detail and the
 * views in place without a reload.
 */
package com.dream.wedding.ui.evaluate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.EvaluateDetail;
import com.dream.wedding.bean.response.EvaluateDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.evaluate.adapter.EvaluateDetailAdapter;
import com.dream.wedding.ui.evaluate.holder.EvaluateDetailHeaderHolder;
import com.dream.wedding.ui.evaluate.holder.EvaluateProductHolder;
import com.dream.wedding.ui.evaluate.holder.EvaluateSellerFooterHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.ShareManager;
import unnamed.WeddingApi;
import unnamed.PublishCommentDialog;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.CommentClickListener;
import unnamed.EvaluateCommentSectionHolder;
import unnamed.HtmlCleaner;
import unnamed.CollectionUtil;
import unnamed.ShareContent;

/**
 * Implements CommentClickListener so that the comment section holder, given this activity in
 * showDetail, can hand a tapped comment back for a reply.
 */
@NBSInstrumented
public class EvaluateDetailActivity extends BaseFragmentActivity implements CommentClickListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.comment_edit_layout)
    RelativeLayout commentEditLayout;
    @BindView(R.id.tv_do_prise)
    FontSsTextView tvDoPrise;

    /**
     * Its data is the evaluation's picture list; the header and every footer are added to it as
     * extra views around those items.
     */
    EvaluateDetailAdapter adapter;
    EvaluateDetailHeaderHolder headerHolder;
    EvaluateProductHolder productHolder;
    EvaluateSellerFooterHolder sellerFooterHolder;
    /**
     * Stays null until showDetail runs, which is why the new-comment handler checks it before
     * rendering.
     */
    EvaluateCommentSectionHolder commentFooterHolder;
    public NBSTraceUnit traceUnit;

    /**
     * Set only when a response carries a detailComment, so a non-null detail here always has one.
     */
    private EvaluateDetail detail;
    private PublishCommentDialog commentSender;
    private ShareManager shareHelper;
    /**
     * The article id read from the intent, or -1 when the extra is missing; loadDetail sends it as
     * is.
     */
    private long guid;

    /**
     * Mutates the caller's pageRecord: articleId is always recorded, while productId and sellerId
     * are added only when positive. The article id travels as "intent_guid", which
     * readIntentExtras reads back.
     */
    public static void start(BaseFragmentActivity context, PageRecord pageRecord,
                             long articleId, long productId, long sellerId) {
        Intent intent = new Intent(context, EvaluateDetailActivity.class);
        pageRecord.infoMap.put("articleId", articleId);
        if (productId > 0) pageRecord.infoMap.put("productId", productId);
        if (sellerId > 0) pageRecord.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_guid", articleId);
        intent.putExtra("intent_page_jump", pageRecord);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        // With the registration here and the unregistration in onDestroy, the two onEvent methods
        // receive events only while this page exists.
        EventBus.getDefault().register(this);
        // Must run before loadDetail, which sends guid.
        readIntentExtras();
        // Must run before showLoading, because initViews binds emptyView to the list it toggles.
        initViews();
        // The loading state stays until the request answers: the content on a response, the
        // error with its retry on a failure.
        emptyView.showLoading();
        loadDetail();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        guid = this.getIntent().getLongExtra("intent_guid", -1);
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("评价详情")
                .setRightIcon(R.drawable.ico_share_nor)
                .setRightClickListener(new ShareClickListener())
                .setLeftIcon(R.drawable.nav_ico_back)
                .showDivider()
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

        emptyView.bindView(recyclerview);
        // A failed load shows the error state; retrying brings back the loading state and repeats
        // the same request.
        emptyView.setRetryDataListener(() -> {
            emptyView.showLoading();
            loadDetail();
        });
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10f)));
        // Starts with no items; showDetail fills it with the pictures once the detail arrives.
        adapter = new EvaluateDetailAdapter(null, this);
        adapter.bindToRecyclerView(recyclerview);
        recyclerview.setAdapter(adapter);

        // Inflated against the list's parent only for layout params and not attached, since
        // addHeaderView places it.
        View header = LayoutInflater.from(this).inflate(R.layout.evaluate_detail_header_layout, (ViewGroup) recyclerview.getParent(), false);
        headerHolder = new EvaluateDetailHeaderHolder(header, this);
        adapter.addHeaderView(header);
    }

    private void loadDetail() {
        WeddingApi.getDetailComment(guid, new ResponseCallback<EvaluateDetailResponse>() {
            @Override
            public void onResponse(EvaluateDetailResponse response, String tag, int id) {
                // The loading state is cleared before the payload check, so an empty response
                // still ends in the content state, showing just the header.
                emptyView.showContent();
                if (CollectionUtil.isNull(response.resp)) return;
                showDetail(response.resp);
            }

            @Override
            public void onFailure(Throwable ex) {
                emptyView.showError();
            }
        });
    }

    /**
     * Adds the product or shop footer and the picture items only when detailComment is present,
     * yet always adds the comment section, bound to the parameter rather than the field.
     */
    private void showDetail(EvaluateDetail detail) {
        // When detailComment is absent, the detail field is left as it was, null on the first
        // load, so reply, praise and share stay inert.
        if (!CollectionUtil.isNull(detail.detailComment)) {
            this.detail = detail;
            // commentType 10: product evaluation
            if (detail.detailComment.commentType == 10) {
                View footer = LayoutInflater.from(this).inflate(R.layout.evaluate_product_footer_layout, (ViewGroup) recyclerview.getParent(), false);
                productHolder = new EvaluateProductHolder(footer, this);
                adapter.addFooterView(footer);
                productHolder.bindData(detail.detailComment.product);
            } else { // 店铺评论
                View footer = LayoutInflater.from(this).inflate(R.layout.evaluate_seller_footer_layout, (ViewGroup) recyclerview.getParent(), false);
                sellerFooterHolder = new EvaluateSellerFooterHolder(footer, this);
                adapter.addFooterView(footer);
                sellerFooterHolder.bindData(detail.detailComment.seller);
            }


            headerHolder.bindData(detail.detailComment);
            adapter.setNewData(detail.detailComment.pictures); // 图片
            // isPraised 1 marks an evaluation this user already praised: the button is selected
            // and no longer clickable.
            tvDoPrise.setClickable(detail.detailComment.isPraised != 1);
            tvDoPrise.setSelected(detail.detailComment.isPraised == 1);
            tvDoPrise.setText(ToolBox.formatCount(detail.detailComment.praisedCount));
        }

        // 有可能评价没有了，但是评论还在
        View commentFooter = LayoutInflater.from(this).inflate(R.layout.evaluate_comment_footer_layout, (ViewGroup) recyclerview.getParent(), false);
        commentFooterHolder = new EvaluateCommentSectionHolder(commentFooter, currentPage);
        commentFooterHolder.setCommentClickListener(this);
        adapter.addFooterView(commentFooter);
        // Bound to the parameter, so comments show even when the detail field was not set above.
        commentFooterHolder.bind(detail);
    }

    private void replyToAuthor() {
        // Replies go to the evaluation's author, and only when the detail and its user are known.
        if (detail == null || detail.detailComment == null) return;
        if (detail.detailComment.user != null)
            sendCommentToUser(detail.detailComment.user.guid);
    }

    @Override
    public void onCommentClick(Comment comment) {
        sendComment(comment);
    }

    /**
     * The dialog is created once and reused for every later reply.
     */
    private void sendComment(Comment comment) {
        if (commentSender == null) {
            commentSender = new PublishCommentDialog(this);
        }
        if (detail == null || detail.detailComment == null) return;
        // Opens a reply to the tapped comment, scoped to this evaluation's article.
        commentSender.showReply(detail.detailComment.articleId, comment, 12);
    }

    /**
     * Reads detail without a check of its own; replyToAuthor, its only caller, has already made
     * sure detail and detailComment exist.
     */
    private void sendCommentToUser(long userGuid) {
        if (commentSender == null) {
            commentSender = new PublishCommentDialog(this);
        }
        commentSender.showForArticle(detail.detailComment.articleId, userGuid, 12);
    }

    /**
     * Comments for other articles are ignored. A matching one is put first in the list and the
     * count goes up, say from 4 to 5, then the section is redrawn from detail.
     */
    public void onEvent(NewCommentEvent event) {
        if (event == null || event.newComment == null
                || detail == null || event.aId != detail.detailComment.articleId)
            return;
        detail.commentCount++;
        if (detail.commentList == null) detail.commentList = new ArrayList<>();
        detail.commentList.add(0, event.newComment);
        if (commentFooterHolder != null)
            commentFooterHolder.renderDetail(detail);
    }

    /**
     * Both views reach here through the ButterKnife listeners, each of which debounces repeat
     * taps.
     */
    @OnClick({R.id.to_publish_comment, R.id.tv_do_prise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_publish_comment:
                replyToAuthor();
                break;
            case R.id.tv_do_prise:
                praise();
                break;
        }
    }

    /**
     * The order is login first, then the fast-tap guard, then the detail check, so a logged-out
     * tap always opens login.
     */
    private void praise() {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.start(this);
            return;
        }
        if (ToolBox.isFastDoubleClick()) return;
        if (detail == null || detail.detailComment == null) return;
        // Falls back to 0 as the author id when the evaluation has no user.
        long authorGuid = detail.detailComment.user != null ? detail.detailComment.user.guid : 0;
        // The counter and button are not touched here; in this class they change only in
        // onEvent(PriseEvent).
        WeddingApi.addPraise(detail.detailComment.articleId, authorGuid);
    }

    /**
     * Acts only on events for this article: praisedCount goes from, say, 9 to 10, the button is
     * marked praised, and its click listener is removed so later taps don't reach praise.
     */
    public void onEvent(PriseEvent event) {
        if (event == null || detail == null || detail.detailComment == null || event.articleId != detail.detailComment.articleId) return;
        detail.detailComment.praisedCount++;
        detail.detailComment.isPraised = 1;
        tvDoPrise.setText(ToolBox.formatCount(detail.detailComment.praisedCount));
        tvDoPrise.setOnClickListener(null);
        tvDoPrise.setSelected(detail.detailComment.isPraised == 1);
    }

    /**
     * A named listener lets the NBS agent bracket each share tap.
     */
    @NBSInstrumented
    class ShareClickListener implements View.OnClickListener {
        private ShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            share();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * The share text comes from the evaluation's content, parsed as JSON into an EssayDetailBody
     * and cleaned of HTML; the picture is the first one, if any, and nothing is shown when
     * detailComment or its content is missing.
     */
    private void share() {
        if (shareHelper == null) shareHelper = new ShareManager(this);
        if (detail == null) return;
        String content = "";
        String picUrl = "";
        if (detail != null && detail.detailComment != null && detail.detailComment.content != null) {
            String section = "";
            try {
                // If the content can't be parsed, the catch below shares the raw content string
                // instead.
                EssayDetailBody detailBody = JSON.parseObject(detail.detailComment.content, EssayDetailBody.class);
                if (detailBody != null && !ToolBox.isStringEmpty(detailBody.content)) {
                    // Double newlines are replaced before the HTML cleanup runs on the text.
                    if (detailBody.content.contains("\n\n")) detailBody.content = ToolBox.replaceDoubleNewlines(detailBody.content);
                    detailBody.content = HtmlCleaner.clean(detailBody.content);
                    section = detailBody.content;
                }
            } catch (Exception e) {
                section = detail.detailComment.content;
            }

            if (detail.detailComment.pictures != null && !ToolBox.isListEmpty(detail.detailComment.pictures)) {
                picUrl = detail.detailComment.pictures.get(0).url;
            }
            // Caps the text at 50 characters: a 120-character section is shared as its first 50.
            if (!ToolBox.isStringEmpty(section) && section.length() > 50) {
                section = section.substring(0, 50);
            }
            content = section;
            // The report and the share both use detailComment.guid, not the articleId that praise
            // and comments use.
            EventReporter.newEvent().addEvent("shareEssayDetail").addInfo("articleId", detail.detailComment.guid).onClick();
            ShareContent shareContent = ShareContent.createPraiseShare(detail.detailComment.guid,
                    picUrl, detail.detailComment.user == null ? "" : detail.detailComment.user.nickName, content);
            shareHelper.setShareData(shareContent);
            shareHelper.showShareDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the product footer holder keeps its own bus registration, so only it has to be
        // released here.
        if (productHolder != null) productHolder.unregisterEventBus();
    }

    @Override
    public String getPageName() {
        return "evaluateDetail";
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_detail_layout;
    }

    /**
     * These lifecycle overrides report each stage to the NBS agent and then call the base class.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
