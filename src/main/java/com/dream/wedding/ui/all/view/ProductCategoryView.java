/*
 * Builds a two-level category picker from a double list. The left column lists parent ItemBeans;
 * clicking a parent returns its childNode list for the right column. Clicking a right-hand item
 * passes both the parent and the child to an optional OnProductClickListener. setProductData fills
 * the left column and shows the first parent's children.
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
import unnamed.ToolBox;

public class ProductCategoryView extends LinearLayout {
    private BaseFragmentActivity activity;
    private DoubleListView<ItemBean, ItemBean> categoryList;
    private OnProductClickListener productClickListener;

    public ProductCategoryView(Context context) {
        super(context);
        initView(context);
    }

    public ProductCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.place_location_pick_layout, this, true);
        categoryList = (DoubleListView<ItemBean, ItemBean>) findViewById(R.id.location_double_list_view);
        // Both adapters start with no data; the lists are filled later by setProductData.
        categoryList.leftAdapter(new FilterListAdapter<ItemBean>(null, context) {
            @Override
            public String getLabel(ItemBean item) {
                return item.name;
            }

            @Override
            public void onItemViewCreated(FilterCheckedTextView view) {

            }
        }).rightAdapter(new FilterListAdapter<ItemBean>(null, context) {
            @Override
            public String getLabel(ItemBean item) {
                return item.name;
            }

            @Override
            public void onItemViewCreated(FilterCheckedTextView view) {

            }
        }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<ItemBean, ItemBean>() {
            @Override
            public List<ItemBean> onLeftItemClick(ItemBean itemBean, int position) {
                // The clicked parent's children become the right-hand items.
                return itemBean.childNode;
            }
        }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<ItemBean, ItemBean>() {
            @Override
            public void onRightItemClick(ItemBean left, ItemBean right, int leftPosition, int rightPosition) {
                // The listener is optional; until one is set, selections are ignored.
                if (productClickListener != null) {
                    productClickListener.onProductSelected(left, right);
                }
            }
        });
    }

    public void setProductData(List<ItemBean> data) {
        // Null or empty data leaves both columns as they were.
        if (!ToolBox.isListEmpty(data)) {
            categoryList.setLeftList(data, 0);
            // The first parent is selected and its children are shown. For example, with data [A,
            // B] the right column lists A's children with the first of them at position 0.
            categoryList.setRightList(data.get(0).childNode, 0);
        }
    }

    public void setOnProductClickListener(OnProductClickListener listener){
        productClickListener = listener;
    }

    /**
     * Callback that receives the selected parent together with the chosen child.
     */
    public interface OnProductClickListener{
        void onProductSelected(ItemBean parent, ItemBean child);
    }
}
