/*
 * Builds the header of a case-detail page. It has a full-width 4:3 cover image, then one of two
 * sub-headers chosen by whether the case has a package. It also has a guest-count label, a
 * tappable venue line, and a row of topic tags. The constructor inflates the layout and fixes the
 * cover size once. setData fills everything from a CaseDetail and can run again, because each
 * ViewStub is inflated only on first need and its holder reused afterwards. The context passed in
 * must be a BaseFragmentActivity, which is also what launching the venue screen uses.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * 案例详情的头布局
 * 包括普通的案例信息，有套餐的信息，无套餐的信息
 *
 */

public class CaseDetailHeaderView extends LinearLayout {

    private ImageView coverView;
    private TextView hasComboTitleView;
    private TextView placeTextView;
    private TextView scaleTextView;
    /**
     * A ViewStub replaces itself in the hierarchy when inflated and cannot be inflated twice,
     * which is why the resulting holders are kept below.
     */
    private ViewStub hasComboStub;
    private ViewStub noComboStub;

    /**
     * Null until setData first takes the matching branch, then reused on later calls.
     */
    private CaseDetailHasComboHeadHolder hasComboHolder;
    private CaseDetailNoComboHeadHolder noComboHolder;

    private BaseFragmentActivity activity;
    private AutoLineLayout topicLayout;
    private ImageView titleBgView;
    PageRecord manager;
    /**
     * Fixed in the constructor from the screen width; setData never changes it.
     */
    private int ivCoverHeight;
    private View topSpacer;
    /**
     * Set only at the end of setData, so getTopHeight returns null until setData has run with
     * non-null data.
     */
    private View topHeight;

    public CaseDetailHeaderView(Context context) {
        super(context);
        // ClassCastException here if the view is created with any other kind of context.
        activity = (BaseFragmentActivity) context;
        manager = activity.getCurrentPage();
        LayoutInflater.from(context).inflate(R.layout.case_detail_head_view, this);
        coverView = (ImageView) findViewById(R.id.iv_case_cover);
        topSpacer = findViewById(R.id.top_height);
        titleBgView = (ImageView) findViewById(R.id.iv_has_combo_title_bg);
        hasComboTitleView = (TextView) findViewById(R.id.tv_has_combo_title);

        placeTextView = (TextView) findViewById(R.id.place_text);
        scaleTextView = (TextView) findViewById(R.id.scale_text);

        hasComboStub = (ViewStub) findViewById(R.id.case_has_combo_header);
        noComboStub = (ViewStub) findViewById(R.id.case_no_combo_header);

        topicLayout = (AutoLineLayout) findViewById(R.id.topic_layout);
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        // cover keeps a 4:3 ratio at full screen width
        layoutParams.width = ToolBox.getDisplayMetrics().widthPixels;
        // Dividing before multiplying keeps the 4:3 ratio in integers. A width of 1080 gives 270 *
        // 3 = 810, and 1081 also gives 810 because the remainder is dropped.
        ivCoverHeight = (layoutParams.width / 4) * 3;
        layoutParams.height = ivCoverHeight;
        coverView.setLayoutParams(layoutParams);
    }

    public int getIvCoverHeight(){
        return ivCoverHeight;
    }
    public void setData(final CaseDetail caseDetail) {

        // A null case returns before anything is set, so getTopHeight still returns null
        // afterwards.
        if (caseDetail == null) {
            return;
        }

        if (caseDetail.coverImage != null) {
            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
            // The image URL is built from the cover's fixed layout box and the source image's own
            // dimensions, so the request matches the size shown.
            ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(caseDetail.coverImage.url, layoutParams.width, layoutParams.height, caseDetail.coverImage.width, caseDetail.coverImage.height)).into(coverView);
        }

        if (caseDetail.combosSummaries != null) {
            hasComboTitleView.setVisibility(VISIBLE);
            if (caseDetail.title != null) {
                hasComboTitleView.setVisibility(VISIBLE);
                hasComboTitleView.setText(caseDetail.title);
            } else {
                hasComboTitleView.setVisibility(GONE);
            }
            titleBgView.setVisibility(VISIBLE);
            // The stub is inflated only on the first package case. Later calls rebind the same
            // holder, because a second inflate of the stub would fail.
            if (hasComboHolder == null) {
                hasComboHolder = new CaseDetailHasComboHeadHolder(hasComboStub.inflate());
            }
            hasComboHolder.bindData(0, caseDetail);
        } else {
            hasComboTitleView.setVisibility(GONE);
            titleBgView.setVisibility(GONE);
            if (noComboHolder == null) {
                noComboHolder = new CaseDetailNoComboHeadHolder(noComboStub.inflate());
            }
            noComboHolder.bindData(0, caseDetail);
        }

        // Guest count comes from the wedding-info entry whose dict id is 2, and a later match
        // overwrites an earlier one. Info "200" shows "规模：200人". Non-numeric info makes
        // Integer.parseInt throw NumberFormatException.
        int scale = 0;
        if (caseDetail.body != null && !ToolBox.isListEmpty(caseDetail.body.caseWeddingInfoList)) {
            for (int i = 0; i < caseDetail.body.caseWeddingInfoList.size(); i++) {
                if (caseDetail.body.caseWeddingInfoList.get(i).weddingInfoDictId == 2 && !ToolBox.isStringEmpty(caseDetail.body.caseWeddingInfoList.get(i).info)) {
                    scale = Integer.parseInt(caseDetail.body.caseWeddingInfoList.get(i).info);
                }
            }
        }
        if (scale > 0) {
            scaleTextView.setText("规模：" + scale + "人");
        } else {
            scaleTextView.setVisibility(GONE);
        }

        String sellerName = null;
        long id = 0;
        // Only the first related merchant is looked at, and only when its first-level category id
        // is 2. Otherwise the venue line is hidden.
        if (!ToolBox.isListEmpty(caseDetail.relatedMerchant)) {
            if (caseDetail.relatedMerchant.get(0).sellerCategoryFirstId == 2) {
                sellerName = caseDetail.relatedMerchant.get(0).sellerName;
                id = caseDetail.relatedMerchant.get(0).sellerId;
            }
        }
        if (!ToolBox.isStringEmpty(sellerName)) {
            SpannableString spannableString = new SpannableString("场地：" + sellerName);
            // The span starts at index 3, the length of the "场地：" prefix, so only the seller name
            // is coloured, and text typed after the end is also coloured.
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.S1)), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            placeTextView.setText(spannableString);
            // Copied to a final local so the anonymous listener can capture it.
            final long finalId = id;
            placeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    PlaceDetailActivity.launch(activity, manager, finalId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            placeTextView.setVisibility(GONE);
        }

        // Tags are shown in a fixed order: place topics, then main colour topics, then style
        // topics.
        if (caseDetail.topics != null) {
            List<Topic> topicList = new ArrayList<>();
            if (!ToolBox.isListEmpty(caseDetail.topics.placeTopics)) {
                topicList.addAll(caseDetail.topics.placeTopics);
            }
            if (!ToolBox.isListEmpty(caseDetail.topics.mainColorTopics)) {
                topicList.addAll(caseDetail.topics.mainColorTopics);
            }
            if (!ToolBox.isListEmpty(caseDetail.topics.styleTopics)) {
                topicList.addAll(caseDetail.topics.styleTopics);
            }
            // Clearing first stops a repeated setData from adding the same tags twice.
            topicLayout.removeAllViews();
            if (ToolBox.isListEmpty(topicList)) {
                topicLayout.setVisibility(GONE);
            } else {
                topicLayout.setVisibility(VISIBLE);
                View view = null;
                for (int i = 0; i < topicList.size(); i++) {
                    // Inflated with the container as parent but not attached, so its layout params
                    // are built for the container before addView. The layout's root must be a
                    // FontSsTextView, or the cast below throws.
                    view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_case_tag, topicLayout, false);
                    ((FontSsTextView) view).setText(topicList.get(i).name);
                    topicLayout.addView(view);
                    // Every tag gets the same handler, which receives only the tapped view.
                    view.setOnClickListener(v -> onTopicClick(v));
                }
            }
        }

        topHeight = topSpacer;
    }

    /**
     * Returns the spacer view, not a number, and null until setData has run with a non-null case.
     */
    public View getTopHeight() {
        return topHeight;
    }

    private static void onTopicClick(View v) {

    }
}
