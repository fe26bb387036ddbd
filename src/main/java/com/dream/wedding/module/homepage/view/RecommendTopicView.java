/*
 * Shows one recommended topic as a card: a title, content and participant counts, a follow button,
 * and a horizontal strip of the topic's articles fed through RecSubTopicViewAdapter. Only the
 * (Context, PageRecord) constructor inflates the layout and finds the child views, and setData
 * relies on them, so that constructor must come first. setData stores the RecTopic, and the
 * card-click and follow-button listeners read that stored value when they fire, so a reused card
 * acts on whatever was bound last. Following goes through FocusUtils, and each outcome is
 * broadcast as a FocusEvent on the default EventBus.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FocusButton;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.RecTopic;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.homepage.adapter.RecSubTopicViewAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import unnamed.FocusUtils;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;

/**
 * 精品话题view
 */
public class RecommendTopicView extends LinearLayout {
    private LinearLayout rootView;
    private RecyclerView recyclerView;
    private FontSsTextView titleView;
    private FocusButton focusButton;
    private FontSsTextView contentCountView;
    private FontSsTextView participantCountView;
    private RecSubTopicViewAdapter adapter;
    /**
     * Page record shared with the adapter and passed to the topic detail screen, so every screen
     * opened from this card gets the same page context.
     */
    private PageRecord pageInfo;
    /**
     * Set only by setData; the listeners read it at click time instead of capturing a topic when
     * they are built.
     */
    private RecTopic recTopic;
    private BaseFragmentActivity activity;

    /**
     * Calls only super: it neither inflates the layout nor sets any child field or pageInfo, so
     * setData needs a view built with the other constructor.
     */
    public RecommendTopicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendTopicView(Context context, PageRecord node) {
        super(context);
        initView(context, node);
    }

    /**
     * pageInfo and activity are assigned before initViews because the adapter and the focus button
     * are built from them there.
     */
    private void initView(Context context, PageRecord node) {
        pageInfo = node;
        // The cast needs the context to be a BaseFragmentActivity; any other context throws
        // ClassCastException here.
        activity = (BaseFragmentActivity) context;
        inflate(context, R.layout.rec_topic_layout, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        initViews();
    }
    //设置值
    public void setData(int position, RecTopic recTopic, boolean hasMore) {
        this.recTopic = recTopic;
        adapter.refreshItems(position, recTopic.articleList, hasMore, recTopic.topic != null ? recTopic.topic.topicId : 0,
                recTopic.topic != null ? recTopic.topic.name : null);
        if (recTopic.topic != null) {
            // An empty or missing name keeps the title the view already shows.
            if (!ToolBox.isStringEmpty(recTopic.topic.name)) {
                titleView.setText(recTopic.topic.name);
            }
            // Counts are joined with a fixed suffix, so a contentCount of 12 becomes "12" followed
            // by that suffix.
            contentCountView.setText(recTopic.topic.contentCount + "篇内容");
            participantCountView.setText(recTopic.topic.participantCount + "人参与");
            if (recTopic.topic.isFocused == 1) {
                focusButton.setState(FocusButton.FocusState.FOCUSED);
            } else {
                focusButton.setState(FocusButton.FocusState.UNFOCUS);
            }
        }
    }

    //初始化控件
    private void initViews() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap on the card opens the topic detail screen only when a topic is bound;
                // otherwise nothing happens apart from the instrumentation calls.
                if (recTopic.topic != null) {
                    TopicDetailActivity.start(false, activity, recTopic.topic.topicId, pageInfo, 1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleView = (FontSsTextView) findViewById(R.id.recommend_title);
        recyclerView = (RecyclerView) findViewById(R.id.recommend_recyclerView);
        focusButton = (FocusButton) findViewById(R.id.focus_btn);
        focusButton.setActivity(activity);
        participantCountView = (FontSsTextView) findViewById(R.id.part_in_count_tv);
        contentCountView = (FontSsTextView) findViewById(R.id.content_count_tv);
        adapter = new RecSubTopicViewAdapter(activity, pageInfo);
        // Horizontal and not reversed, so the first article sits at the left.
        recyclerView.setLayoutManager(new MyLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // dp2px turns 10 dp into pixels for the decoration, so the gap scales with screen density.
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10)));
        focusButton.setOnFocusStateClickListener(new FocusButton.OnFocusStateClickListener() {
            @Override
            public void onClicked() {
                // Following needs a valid login. Otherwise the login screen opens and nothing is
                // toggled. A card without a topic has nothing to follow.
                if (recTopic.topic == null) {
                    return;
                }
                if (UserSession.isCertificateValid()) {
                    // The current isFocused value goes along so FocusUtils knows whether this tap
                    // follows or unfollows; the button is passed in for it to update.
                    FocusUtils.getInstance().toggleFocusWithButton(activity, recTopic.topic.topicId, 3, recTopic.topic.isFocused, focusButton, new FocusUtils.FocusCallback() {

                        @Override
                        public void onFocusResult(boolean success, boolean actionFoucs) {
                            if (success) {
                                if (actionFoucs) {
                                    ToastUtil.showShort("关注成功");
                                    EventBus.getDefault().post(new FocusEvent(true, recTopic.topic.topicId,true));
                                } else {
                                    ToastUtil.showShort("取消关注成功");
                                    EventBus.getDefault().post(new FocusEvent(false, recTopic.topic.topicId,true));
                                }
                            } else {
                                if (actionFoucs) {
                                    ToastUtil.showLong("关注失败，待会再试试吧～");
                                    EventBus.getDefault().post(new FocusEvent(true, recTopic.topic.topicId,false));
                                } else {
                                    ToastUtil.showLong("取消关注失败，待会再试试吧～");
                                    EventBus.getDefault().post(new FocusEvent(false, recTopic.topic.topicId,false));
                                }
                            }
                        }
                    });
                } else {
                    LoginActivity.start(activity);
                }
            }
        });
    }
}
