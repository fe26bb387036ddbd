/*
 * Subclasses ListView in single-choice mode and acts as its own click listener, so taps move the
 * check mark and are then reported as the adapter's item plus its position. setList must follow an
 * adapter call, since it writes the items into that adapter.
 */
package com.dream.wedding.base.widget.filter.typeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.ItemClickListener;

/**
 * A one-column filter list: one item is checked at a time, and tapping an item checks it and
 * passes it with its position to the ItemClickListener.
 */
public class SingleListView<DATA> extends ListView implements AdapterView.OnItemClickListener {

    private BaseListAdapter<DATA> adapter;
    private ItemClickListener<DATA> itemClickListener;

    public SingleListView(Context context) {
        this(context, null);
    }

    public SingleListView(Context context, AttributeSet attrs) {
        // Passes the theme's listViewStyle attribute so a view built from code or XML is styled
        // like a plain ListView.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SingleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDivider(null);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
    }

    public SingleListView<DATA> adapter(BaseListAdapter<DATA> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        return this;
    }

    public SingleListView<DATA> onItemClick(ItemClickListener<DATA> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Shows the items with the one at checkedPosition checked (-1 for none).
     */
    public void setList(List<DATA> list, int checkedPosition) {
        adapter.setItems(list);
        // Clearing first is what leaves nothing checked when checkedPosition is -1 or out of
        // range; e.g. 4 with 3 items checks nothing.
        clearChoices();
        if (checkedPosition >= 0 && checkedPosition < adapter.getCount()) {
            setItemChecked(checkedPosition, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looked up by position in the stored adapter; the check mark has already moved by the
        // time this runs.
        DATA item = adapter.getItem(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, position);
        }
    }
}
