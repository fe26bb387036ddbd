/*
 * Fragment that inflates the shared collection layout and, in initData, gives each of its two
 * RecyclerView lists a vertical LinearLayoutManager with nested scrolling off.
 * GoodsCollectionFragment_ViewBinding sets both list fields from the inflated view, so initData
 * must run after that binding or it hits null fields.
 */
package com.dream.wedding.ui.main.fragment.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;

public class GoodsCollectionFragment extends BaseLazyFragment {


    @BindView(R.id.rv_collection)
    RecyclerView rvCollection;
    @BindView(R.id.rv_guess)
    RecyclerView rvGuess;


    @Override
    public void initData() {
        // With nested scrolling disabled, this list does not hand its scroll events to an
        // enclosing scrolling parent.
        rvCollection.setNestedScrollingEnabled(false);
        // The false argument keeps the normal order, with the first item drawn at the top.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvCollection.setLayoutManager(manager);

        rvGuess.setNestedScrollingEnabled(false);
        // a layout manager can be attached to only one RecyclerView
        rvGuess.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as the other collection fragments, not attached to the container here.
        return inflater.inflate(R.layout.tab_collection_child_fragment, container, false);
    }
}
