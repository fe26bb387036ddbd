/*
 * Two side-by-side ListViews, each in single-choice mode, share one click handler. A left tap
 * records the left position and asks the left listener for the right column's items, which replace
 * the right list with nothing checked. A right tap is reported together with the recorded left
 * item, so the right listener only hears about taps made after some left item has been checked.
 * Both adapters have to be set through leftAdapter and rightAdapter before setLeftList,
 * setRightList or any tap, because those calls read them.
 */
package com.dream.wedding.base.widget.filter.typeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import unnamed.BaseListAdapter;

/**
 * A two-column filter list: tapping a left item checks it and shows the right items its
 * OnLeftItemClickListener returns; tapping a right item checks it and passes both items and
 * their positions to the OnRightItemClickListener.
 */
public class DoubleListView<LEFTD, RIGHTD> extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface OnLeftItemClickListener<LEFTD, RIGHTD> {
        /**
         * Returns the items the right column shows for the clicked left item.
         */
        List<RIGHTD> onLeftItemClick(LEFTD leftItem, int position);
    }

    public interface OnRightItemClickListener<LEFTD, RIGHTD> {
        void onRightItemClick(LEFTD leftItem, RIGHTD rightItem, int leftPosition, int rightPosition);
    }

    private final ListView leftListView;
    private final ListView rightListView;
    private BaseListAdapter<LEFTD> leftAdapter;
    private BaseListAdapter<RIGHTD> rightAdapter;
    private OnLeftItemClickListener<LEFTD, RIGHTD> onLeftItemClickListener;
    private OnRightItemClickListener<LEFTD, RIGHTD> onRightItemClickListener;
    /**
     * Starts at -1 and stays -1 until a left item is checked; onItemClick ignores right taps while
     * it is -1.
     */
    private int leftCheckedPosition = -1;

    public DoubleListView(Context context) {
        this(context, null);
    }

    public DoubleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftListView = newListView(context);
        leftListView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        rightListView = newListView(context);
        rightListView.setBackgroundColor(Color.WHITE);
        // Zero width with weight 1 for both lists splits the view's width evenly between them.
        addView(leftListView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(rightListView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private ListView newListView(Context context) {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Both lists use this view as their listener; onItemClick tells them apart by comparing
        // parent with leftListView.
        listView.setOnItemClickListener(this);
        return listView;
    }

    public DoubleListView<LEFTD, RIGHTD> leftAdapter(BaseListAdapter<LEFTD> leftAdapter) {
        this.leftAdapter = leftAdapter;
        leftListView.setAdapter(leftAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> rightAdapter(BaseListAdapter<RIGHTD> rightAdapter) {
        this.rightAdapter = rightAdapter;
        rightListView.setAdapter(rightAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onLeftItemClickListener(OnLeftItemClickListener<LEFTD, RIGHTD> listener) {
        this.onLeftItemClickListener = listener;
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onRightItemClickListener(OnRightItemClickListener<LEFTD, RIGHTD> listener) {
        this.onRightItemClickListener = listener;
        return this;
    }

    /**
     * Shows the left items with the one at checkedPosition checked (-1 for none).
     */
    public void setLeftList(List<LEFTD> list, int checkedPosition) {
        leftAdapter.setItems(list);
        // Keeps -1 when the position is out of range; e.g. checkedPosition 5 with 3 items checks
        // nothing and leaves right taps ignored.
        leftCheckedPosition = check(leftListView, checkedPosition);
    }

    /**
     * Shows the right items with the one at checkedPosition checked (-1 for none).
     */
    public void setRightList(List<RIGHTD> list, int checkedPosition) {
        rightAdapter.setItems(list);
        // The right position is not stored, since a right tap supplies its own position.
        check(rightListView, checkedPosition);
    }

    private int check(ListView listView, int position) {
        // Clearing first is what leaves nothing checked when position is -1 or out of range.
        listView.clearChoices();
        if (position >= 0 && position < listView.getCount()) {
            listView.setItemChecked(position, true);
            return position;
        }
        // Callers read -1 as "nothing checked".
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == leftListView) {
            // The ListView's single-choice mode has already moved the check mark; this records the
            // position for later right taps.
            leftCheckedPosition = position;
            if (onLeftItemClickListener != null) {
                List<RIGHTD> rightList = onLeftItemClickListener.onLeftItemClick(leftAdapter.getItem(position), position);
                // Replaces the right list with nothing checked, so no pick from the old left item
                // stays marked.
                setRightList(rightList, -1);
            }
        } else if (onRightItemClickListener != null && leftCheckedPosition >= 0) {
            // The left item is read at the recorded position, so it still matches the right list
            // if the left list was rebuilt with a checked position by setLeftList.
            onRightItemClickListener.onRightItemClick(leftAdapter.getItem(leftCheckedPosition),
                    rightAdapter.getItem(position), leftCheckedPosition, position);
        }
    }
}
