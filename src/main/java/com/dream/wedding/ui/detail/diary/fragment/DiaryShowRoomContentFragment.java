/*
 * Shows a diary's stages as a vertical list inside a scroll container, and can scroll that
 * container to a title inside a nested list. newInstance packs a book id and the stage list into
 * the fragment arguments, and onViewCreated reads them back before it builds the list and its
 * adapter with that id. loadTabData hands the stored stages to the adapter. scrollToTitle finds an
 * outer row, then a row of the list nested in it, and scrolls the outer container by the title's
 * on-screen offset.
 */
package com.dream.wedding.ui.detail.diary.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.StageList;
import com.dream.wedding.ui.detail.diary.adapter.DiaryShowRoomContentAdapter;

import java.io.Serializable;
import java.util.List;

import unnamed.UntaggedLogger;
import unnamed.ToolBox;

public class DiaryShowRoomContentFragment extends BaseTabScrollFragment {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.root_scrollview)
    NestedScrollView scrollView;


    /**
     * Stages read from the arguments; null when the key is missing, and then loadTabData does
     * nothing.
     */
    private List<StageList> stageList;
    private DiaryShowRoomContentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private long bookId;
    private BaseFragmentActivity activity;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read first so that bookId is already set when initViews passes it to the
        // adapter.
        loadArguments();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public static DiaryShowRoomContentFragment newInstance(long bookId, List<StageList> stageList) {

        DiaryShowRoomContentFragment contentFragment = new DiaryShowRoomContentFragment();
        Bundle bundle = new Bundle();
        // At runtime the list must be Serializable, such as an ArrayList, or this cast throws
        // ClassCastException.
        bundle.putSerializable("intent_stage_list", (Serializable) stageList);
        bundle.putLong("bookId",bookId);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void loadArguments() {
        if (getArguments() != null) {
            stageList = (List<StageList>) getArguments().getSerializable("intent_stage_list");
            bookId = getArguments().getLong("bookId");
        }
    }

    private void initViews() {
        emptyView.bindView(recyclerview);
        activity = (BaseFragmentActivity) getActivity();
        recyclerview.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll by itself, and the enclosing
        // NestedScrollView returned by getScrollableView moves it instead.
        recyclerview.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL,
                false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10), 0, ToolBox.dp2px(10)));

        adapter = new DiaryShowRoomContentAdapter(bookId, activity, R.layout.diary_show_room_content_item);
        adapter.bindToRecyclerView(recyclerview);
        recyclerview.setAdapter(adapter);

    }

    @Override
    public void loadTabData() {
        // A null or empty list leaves whatever the adapter already holds.
        if (!ToolBox.isListEmpty(stageList)) {
            adapter.setNewData(stageList);
        }
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.show_room_content_fragment;
    }

    /**
     * Jump to the specified node location
     */
    public void scrollToTitle(int adapterPostion, int subPosition) {
        // This is null when the outer row is not laid out, for example when it has scrolled out of
        // view, and then only a log line is written.
        RecyclerView.ViewHolder viewHolder = recyclerview.findViewHolderForLayoutPosition(adapterPostion);
        if (viewHolder != null) {
            View versionItemView = viewHolder.itemView;
            RecyclerView subRecyclerView = (RecyclerView) versionItemView.findViewById(R.id.diary_recycler_view);
            RecyclerView.ViewHolder subHolder = subRecyclerView.findViewHolderForLayoutPosition(subPosition);
            if (subHolder != null) {
                View subView = subHolder.itemView;
                View titleView = subView.findViewById(R.id.title_tv);

                int[] location = new int[2];
                // location[1] receives the title's top edge in screen pixels.
                titleView.getLocationOnScreen(location);
                UntaggedLogger.d("titleView :" + location[1]);

                // Scrolls by the title's screen y minus 700 pixels: a title at y 1200 moves the
                // content up 500 pixels, and a title above 700 gives a negative amount and scrolls
                // back.
                scrollView.scrollBy(0, location[1] - 700);
            } else {
                UntaggedLogger.d("subholder : is null ");
            }

        } else {
            UntaggedLogger.d("holder : is null ");
        }

    }
}
