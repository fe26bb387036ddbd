/*
 * Fragment that shows the shared collection layout with its rv_collection and rv_guess lists.
 * SellerCollectionFragment_ViewBinding assigns both fields from the inflated view and nulls them
 * on unbind, so they can be used only while bound.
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

public class SellerCollectionFragment extends BaseLazyFragment {


    @BindView(R.id.rv_collection)
    RecyclerView rvCollection;
    @BindView(R.id.rv_guess)
    RecyclerView rvGuess;


    @Override
    public void initData() {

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
        // The root is not attached here; passing container still lets its layout parameters apply.
        return inflater.inflate(R.layout.tab_collection_child_fragment, container, false);
    }
}
