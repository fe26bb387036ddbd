/*
 * Fragment that inflates the shared collection layout holding two RecyclerView lists,
 * rv_collection and rv_guess. ContentCollectionFragment_ViewBinding fills both fields from the
 * inflated view, so they hold views only between that binding and its unbind.
 */
package com.dream.wedding.ui.main.fragment.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;

public class ContentCollectionFragment extends BaseLazyFragment {

    @BindView(R.id.rv_collection)
    RecyclerView rvCollection;
    @BindView(R.id.rv_guess)
    RecyclerView rvGuess;

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the caller adds the returned view to the container itself.
        return inflater.inflate(R.layout.tab_collection_child_fragment, container, false);
    }
}
