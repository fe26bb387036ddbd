/*
 * Shows a list of diary details in a vertical list, and that list is also the fragment's
 * scrollable view. newInstance stores the list in the arguments, and onViewCreated reads it back
 * before it builds the view. loadTabData gives the list to the adapter only when it holds at least
 * one item. Unlike the content fragment, no book id or activity is passed to the adapter.
 */
package com.dream.wedding.ui.detail.diary.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.ui.detail.diary.adapter.DiaryShowRoomFormAdapter;

import java.io.Serializable;
import java.util.List;

import unnamed.ToolBox;

public class DiaryShowRoomFormFragment extends BaseTabScrollFragment {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private BaseFragmentActivity activity;
    private List<DiaryDetail> diaryDetails;
    private DiaryShowRoomFormAdapter adapter;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadArguments();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public static DiaryShowRoomFormFragment newInstance(List<DiaryDetail> diaryLists) {

        DiaryShowRoomFormFragment formFragment = new DiaryShowRoomFormFragment();
        Bundle bundle = new Bundle();
        // At runtime the list must be Serializable, or this cast throws ClassCastException.
        bundle.putSerializable("intent_form_list", (Serializable) diaryLists);
        formFragment.setArguments(bundle);
        return formFragment;
    }

    private void loadArguments() {
        if (getArguments() != null) {
            // A missing key leaves diaryDetails null, so loadTabData sets no data.
            diaryDetails = (List<DiaryDetail>) getArguments().getSerializable("intent_form_list");
        }
    }

    private void initViews() {
        emptyView.bindView(recyclerview);
        activity = (BaseFragmentActivity) getActivity();

        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL,
                false));

        // Up to 100 off-screen rows stay cached, and scrolling back to them reuses them without
        // binding them again.
        recyclerview.setItemViewCacheSize(100);
        // Rows are drawn into a high-quality drawing cache.
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        adapter = new DiaryShowRoomFormAdapter(R.layout.diary_show_room_form_item);
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10), 0, ToolBox.dp2px(10)));
        recyclerview.setAdapter(adapter);

    }

    @Override
    public void loadTabData() {
        // A null or empty list leaves the adapter's current data untouched.
        if (!ToolBox.isListEmpty(diaryDetails)) {
            adapter.setNewData(diaryDetails);
        }
    }

    @Override
    public View getScrollableView() {
        // The list itself is returned, because this layout binds no outer scroll container.
        return recyclerview;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list_without_magin;
    }
}
