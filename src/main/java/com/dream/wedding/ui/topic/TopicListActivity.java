/*
 * Lists hot topics fetched through a TopicRepository, with this activity as its listener. The list
 * is loaded on start, on pull-to-refresh and from the retry control of the error view. Each load
 * result ends the loading state and the refresh header, then either replaces the list or shows the
 * error view. Tapping a topic opens its detail page.
 */
package com.dream.wedding.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.Topic;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import unnamed.PageRecord;
import unnamed.TopicRepository;

/**
 * The hot topics, pulled down to reload; a topic opens its detail page.
 */
public class TopicListActivity extends BaseFragmentActivity implements PtrHandler, TopicRepository.TopicListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    private TopicListAdapter adapter;
    private TopicRepository repository;

    /**
     * Passes the caller's page record along as the "intent_page_jump" extra.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord) {
        Intent intent = new Intent(activity, TopicListActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    public String getPageName() {
        return "topicList";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText("热门话题");
        // Keys the refresh header's last-update time to this activity.
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TopicListAdapter.Builder()
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load();
                    }
                })
                .build();
        recyclerview.setAdapter(adapter);
        mScrollView.getHelper().setScrollableView(recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed in is cast to Topic items, so it must only ever hold topics.
                Topic topic = (Topic) adapter.getItem(position);
                TopicDetailActivity.start(false, TopicListActivity.this, topic.topicId, getCurrentPage(), 0);
            }
        });
        repository = new TopicRepository(this);
        // Only the first load shows this loading state; pull refreshes rely on the header instead.
        showLoading("", false, true);
        load();
    }

    private void load() {
        repository.loadHotTopics();
    }

    @Override
    public void onTopicsLoaded(List<Topic> list) {
        // Both calls are made on every result, so they must also be harmless after a pull refresh
        // that never showed the loading state.
        dismissLoading();
        pflRoot.refreshComplete();
        // setNewData replaces the whole list, so reloading never appends duplicates.
        adapter.setNewData(list);
    }

    @Override
    public void onTopicAdded(Topic topic) {
    }

    @Override
    public void onFailure() {
        dismissLoading();
        pflRoot.refreshComplete();
        adapter.showErrorView();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list is scrolled to its top, so a downward drag mid-list
        // scrolls it instead.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerview, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        load();
    }
}
