/*
 * Builds the header at the top of a work detail screen. The constructor inflates the layout, binds
 * its views through ButterKnife and sizes the cover image to the screen width at a 4:3 ratio.
 * bindDetail then loads the cover, picks one of two header variants depending on whether the work
 * carries combo summaries, and fills a wrapping row of topic tags. Each variant lives in a
 * ViewStub that is inflated on first use and kept in a holder field, so later binds reuse the same
 * views. Call unbind when the view is discarded to clear the bound fields.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.WorkDetail;

import java.util.HashMap;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

/**
 * 作品详情HeaderView
 */

public class WorkDetailHeaderView extends LinearLayout {

    /**
     * Taken from the constructor's context; the cast throws ClassCastException unless the view is
     * created with a BaseFragmentActivity as its context.
     */
    private BaseFragmentActivity activity;
    private Unbinder unbinder;

    /**
     * Created lazily from their ViewStubs; a non-null holder means its stub has already been
     * replaced by the inflated views.
     */
    private WorkDetailHasComboHeadHolder hasComboHolder;
    private WorkDetailNoComboHeadHolder noComboHolder;
    private View topHeight;
    /**
     * Cover height in pixels, computed once in the constructor and exposed through
     * getIvCoverHeight.
     */
    private int ivCoverHeight;

    @BindView(R.id.top_height)
    View topHeightView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_has_combo_title_bg)
    ImageView ivHasComboTitleBg;
    @BindView(R.id.tv_has_combo_title)
    TextView tvHasComboTitle;
    @BindView(R.id.work_has_combo_header)
    ViewStub workHasComboHeader;

    @BindView(R.id.work_no_combo_header)
    ViewStub workNoComboHeader;
    @BindView(R.id.topic_layout)
    AutoLineLayout topicLayout;

    public int getIvCoverHeight() {
        return ivCoverHeight;
    }

    public WorkDetailHeaderView(Context context) {
        super(context);
        activity = (BaseFragmentActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.work_detail_header_view, this);
        unbinder = ButterKnife.bind(this, view);
        ViewGroup.LayoutParams params = ivCover.getLayoutParams();
        params.width = ToolBox.getDisplayMetrics().widthPixels;
        // Integer division happens before the multiply: a 1080-pixel-wide screen gives 1080 / 4 *
        // 3 = 810, and 1082 also gives 810 because the remainder is dropped.
        params.height = params.width / 4 * 3;
        ivCoverHeight = params.height;
        ivCover.setLayoutParams(params);

    }

    public void bindDetail(WorkDetail data, HashMap<String, String> messageMap) {

        if (data == null) {
            return;
        }
        // getTopHeight returns null until this header has been bound.
        topHeight = topHeightView;
        activity.getCurrentPage();
        //封面
        if (data.coverImage != null) {
            ViewGroup.LayoutParams params = ivCover.getLayoutParams();
            // The requested size is the cover view's computed width and height, and the source
            // image's own dimensions are passed along to build the sized URL.
            String placeholder = OssImageUrlBuilder.buildImageUrlByWidth(data.coverImage.url, params.width, params.height, data.coverImage.width, data.coverImage.height);
            ImageLoader.getInstance().load(placeholder).into(ivCover);
        }
        if (data.combosSummaries != null) {
            tvHasComboTitle.setVisibility(VISIBLE);
            // With combos, the title text sits in this header over its background image; a null
            // title hides the text but leaves the background shown.
            if (data.title != null) {
                tvHasComboTitle.setVisibility(VISIBLE);
                tvHasComboTitle.setText(data.title);
            } else {
                tvHasComboTitle.setVisibility(GONE);
            }
            ivHasComboTitleBg.setVisibility(VISIBLE);

            // ViewStub.inflate can run only once, because the stub removes itself from its parent;
            // caching the holder lets repeated bindDetail calls rebind the existing views.
            if (hasComboHolder == null)
                hasComboHolder = new WorkDetailHasComboHeadHolder(workHasComboHeader.inflate());
            hasComboHolder.bindData(0, data);
        } else {
            tvHasComboTitle.setVisibility(GONE);
            ivHasComboTitleBg.setVisibility(GONE);

            if (noComboHolder == null)
                noComboHolder = new WorkDetailNoComboHeadHolder(workNoComboHeader.inflate());
            noComboHolder.bindData(0, data);
        }

        if (!ToolBox.isListEmpty(data.topics)) {
            topicLayout.setVisibility(VISIBLE);
            // Old tags are cleared first so that rebinding does not append duplicates after the
            // tags from a previous call.
            topicLayout.removeAllViews();
            for (int i = 0; i < data.topics.size(); i++) {
                // Inflated with attachToRoot false so the tag gets topicLayout's layout params,
                // then added explicitly below; the cast requires the view_case_tag root to be a
                // FontSsTextView.
                FontSsTextView topic = (FontSsTextView) ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_case_tag, topicLayout, false);
                topic.setText(data.topics.get(i).name);
                topic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                topicLayout.addView(topic);
            }
        } else {
            topicLayout.removeAllViews();
            topicLayout.setVisibility(GONE);
        }

    }

    public void unbind() {
        // The null check only guards an unset unbinder; the ButterKnife binding itself throws if
        // it is unbound twice.
        if (unbinder != null) unbinder.unbind();
    }


    public View getTopHeight() {
        return topHeight;
    }

}
