/*
 * Shows a list of SugarItem entries as a grid that does not scroll, with the column count and text
 * size picked from the number of items. The constructors inflate the layout and attach one
 * SugarItemAdapter. setData then installs a FullyGridLayoutManager and gives the adapter its text
 * size and the data. Taps are forwarded to the optional ItemClickListener registered with
 * setItemDelegate.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.bean.pojo.SugarItem;

import java.util.List;

import unnamed.SugarItemAdapter;
import unnamed.ToolBox;

/**
 * 1.获取糖果列表list数据
 * 2.根据数据条数确定item的列数： 1,2,3,4,5; 6(3*2);7,8(4*2);(5*x)
 * 3.根据数据确定item字体大小： 1,2,3,6(14); (12)
 * 4.GridLayoutManager设置列数,recyclerview设置setNewData(list)
 */
public class CandyAutoExpand extends LinearLayout {
    private Context context;
    private SugarItemAdapter adapter;
    private RecyclerView recyclerView;
    private ItemClickListener listener;
    /**
     * Text size passed to the adapter: 14 for lists of 1, 2, 3 or 6 items and 12 for any other
     * non-empty list.
     */
    private float itemTextSize;

    public CandyAutoExpand(Context context) {
        this(context, null);
    }

    public CandyAutoExpand(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandyAutoExpand(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor, so the adapter and recyclerView exist before setData or
     * setItemDelegate is called.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_candymulit_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.diary_card_recycler);
        adapter = new SugarItemAdapter(R.layout.candy_item_mulit);
        // Nested scrolling is turned off so the grid scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's current data, so the position maps to the list
                // most recently passed to setData.
                List<SugarItem> datas = adapter.getData();
                if (listener != null) {
                    // Tapping before a listener is set does nothing; hasData is true only when the
                    // item's field equals 1.
                    listener.onItemClick(position, datas.get(position).hasData == 1, datas.get(position));
                }

            }
        });

    }

    /**
     * A null or empty list leaves the grid empty, because the old data is cleared first and
     * nothing else runs.
     */
    public void setData(List<SugarItem> data) {
        adapter.setNewData(null);
        if (!ToolBox.isListEmpty(data)) {
            FullyGridLayoutManager layoutManager;
            int cols;
            // Example: 7 items give 4 columns (rows of 4 and 3), while 12 items fall to the
            // default and give 5 columns over three rows.
            switch (data.size()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    cols = data.size();
                    break;
                case 6: //3*2
                    cols = 3;
                    break;
                case 7:
                case 8: //4*2
                    cols = 4;
                    break;
                default:
                    cols = 5;
                    break;
            }

            if (data.size() != 1 && data.size() != 2 && data.size() != 3 && data.size() != 6) {
                itemTextSize = 12;
            } else {
                itemTextSize = 14;
            }

            // A new layout manager is built on each call, so the column count always matches the
            // list just passed in.
            layoutManager = new FullyGridLayoutManager(context, cols);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setTextSize(itemTextSize);
            adapter.setNewData(data);
        }
    }


    /**
     * Receives the tapped position, whether the item's hasData equals 1, and the item itself.
     */
    public interface ItemClickListener {
        void onItemClick(int position, boolean hasData, SugarItem info);
    }

    public void setItemDelegate(ItemClickListener listener) {
        this.listener = listener;
    }
}
