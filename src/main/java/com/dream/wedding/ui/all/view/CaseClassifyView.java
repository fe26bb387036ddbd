/*
 * Shows a two-level category picker: the left list holds parent ItemBeans, and the right list
 * shows the childNode list of whichever parent is clicked. setClassifyData fills both, selecting
 * the first parent and its children, and a click on a right-hand row sends that child's tagId and
 * name to the OnClassifyClickListener.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.List;

import unnamed.FilterListAdapter;

public class CaseClassifyView extends LinearLayout {

    private DoubleListView<ItemBean, ItemBean> classifyListView;
    private OnClassifyClickListener classifyListener;
    private BaseFragmentActivity activity;

    public CaseClassifyView(Context context) {
        super(context);
        init(context);
    }

    public CaseClassifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CaseClassifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and wires the double list; every constructor calls it
     * once, and both adapters label rows with ItemBean.name.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.place_location_pick_layout, this, true);
        classifyListView = findViewById(R.id.location_double_list_view);
        classifyListView.leftAdapter(new FilterListAdapter<ItemBean>(null, context) {
            @Override
            public void onItemViewCreated(FilterCheckedTextView checkedTextView) {
            }

            @Override
            public String getLabel(ItemBean object) {
                return getItemName(object);
            }

            public String getItemName(ItemBean object) {
                return object.name;
            }

        })
                .rightAdapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {
                    }

                    @Override
                    public String getLabel(ItemBean object) {
                        return getItemName(object);
                    }

                    public String getItemName(ItemBean object) {
                        return object.name;
                    }
                })
                .onLeftItemClickListener((item, position) -> item.childNode)
                .onRightItemClickListener((leftItem, rightItem, leftPosition, rightPosition) -> {
                    // Left-row clicks report nothing; only a right-row pick reaches the listener,
                    // and only when one is set.
                    if (classifyListener != null) {
                        classifyListener.onClassifySelected(rightItem.tagId,rightItem.name);
                    }
                });

    }

    public void setClassifyData(List<ItemBean> items) {
        classifyListView.setLeftList(items, 0);
        // Needs at least one item: items.get(0) throws on an empty list, after the left list has
        // already been set.
        classifyListView.setRightList(items.get(0).childNode, 0);
    }

    public void setOnClassifyClickListener(OnClassifyClickListener locationListener) {
        this.classifyListener = locationListener;
    }

    public interface OnClassifyClickListener {
        void onClassifySelected(int tagId,String tagName);
    }

}
