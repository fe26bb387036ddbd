/*
 * Feeds a ListView with seller rows, or with a single placeholder row when nothing is loaded.
 * setItems and setEmptyState share the items list and the showEmpty and emptyState fields.
 * getCount reports one row when showEmpty is set and the list is empty, getItemViewType then
 * returns the empty type, and getView sends each position to the seller-row or placeholder
 * builder. Each builder reuses a holder tagged on convertView. The placeholder shows either a
 * reload button wired to the constructor's listener or a no-data message, chosen by emptyState.
 */
package com.dream.wedding.module.publish.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

import unnamed.ActivityListAdapter;
import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

public class AddSearchSellerAdapter extends ActivityListAdapter<SellerBase> {
    /**
     * TYPE_EMPTY and TYPE_ITEM are emptyState values read by EmptyViewHolder.updateState, not list
     * view types; TYPE_OTHER is not read in this class.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_OTHER = 2;
    private static final int EMPTY_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;
    private boolean showEmpty = false;
    private View.OnClickListener emptyClickListener;
    private int emptyState;

    public AddSearchSellerAdapter(BaseFragmentActivity activity, View.OnClickListener listener) {
        super(activity);
        this.emptyClickListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With showEmpty set but items present, the real rows are shown, so showEmpty alone does
        // not force the placeholder.
        if (showEmpty && ToolBox.isListEmpty(items)) {
            return EMPTY_VIEW_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case EMPTY_VIEW_TYPE:
                return getEmptyView(position, convertView, parent);
            case ITEM_VIEW_TYPE:
                return getSellerView(position, convertView, parent);
            default:
                return convertView;
        }
    }

    @Override
    public int getCount() {
        int count = items.size();
        // Example: no items with showEmpty true gives 1, the placeholder row; no items with
        // showEmpty false gives 0.
        if (count == 0 && showEmpty) {
            return 1;
        }
        return count;
    }

    @NonNull
    private View getSellerView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ToolBox.getActivityLayoutInflater(activity)
                    .inflate(R.layout.view_seller_item_topics, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is kept as the view's tag so a recycled convertView can be rebound
            // without inflating again; ListView only hands back convertViews of the same view
            // type, so the cast in the else branch holds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        return convertView;
    }

    @NonNull
    private View getEmptyView(int position, View convertView, ViewGroup parent) {
        EmptyViewHolder holder;
        if (convertView == null) {
            convertView = ToolBox.getActivityLayoutInflater(activity)
                    .inflate(R.layout.view_list_empty, parent, false);
            holder = new EmptyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EmptyViewHolder) convertView.getTag();
        }
        holder.updateState(emptyState, emptyClickListener);
        return convertView;
    }

    /**
     * TYPE_EMPTY shows the reload placeholder and TYPE_ITEM the no-data text, but only while items
     * is empty; otherwise the rows stay visible.
     */
    public void setEmptyState(int state) {
        this.showEmpty = true;
        this.emptyState = state;
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<SellerBase> list, boolean update) {
        // An empty result never clears current items: it switches to the no-data placeholder only
        // when the adapter holds nothing yet, and otherwise returns without change.
        if (ToolBox.isListEmpty(list)) {
            if (ToolBox.isListEmpty(items)) {
                emptyState = TYPE_ITEM;
                showEmpty = true;
                notifyDataSetChanged();
            }
            return;
        }
        this.showEmpty = false;
        if (update) {
            items.clear();
        } else {
            // Append mode first drops existing entries equal to incoming ones, so they move to the
            // end instead of appearing twice: items [A, B, C] with list [B, D] become [A, C, B,
            // D].
            removeItems(list);
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    private void removeItems(List items) {
        // Walking from the end keeps the indices of entries not yet visited valid while entries
        // are removed; null entries are never removed.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            Object item = this.items.get(i);
            if (item != null) {
                if (items.contains(item))
                    this.items.remove(i);
            }
        }
    }

    public static class ViewHolder extends ListViewHolder<SellerBase> {

        @BindView(R.id.tv_topic_name)
        FontSsTextView tvTopicName;
        @BindView(R.id.iv_search_img)
        ImageView ivSearchImg;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, SellerBase item) {
            tvTopicName.setText(item.sellerName);
            ViewGroup.LayoutParams layoutParams = ivSearchImg.getLayoutParams();
            String url = item.headImage;
            // Clearing the drawable when there is no URL stops a recycled row from keeping the
            // previous seller's picture.
            if (!TextUtils.isEmpty(url)) {
                // The image URL is built with the image view's layout-param width and height, so
                // the requested size follows the row layout.
                ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(url, layoutParams.width, layoutParams.height))
                        .into(ivSearchImg);
            } else {
                ivSearchImg.setImageDrawable(null);
            }
        }
    }

    public static class EmptyViewHolder {
        private ImageView ivEmpty;
        private TextView tvEmpty;
        private TextView btnReload;

        public EmptyViewHolder(View view) {
            ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
            tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
            btnReload = (TextView) view.findViewById(R.id.btn_reload);
        }

        public void updateState(int state, View.OnClickListener listener) {
            if (state == TYPE_EMPTY) {
                btnReload.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                ivEmpty.setImageResource(R.drawable.empty_icon_bronet);
                // A null listener leaves whatever click listener the button already had.
                if (listener != null) {
                    btnReload.setOnClickListener(listener);
                }
            } else if (state == TYPE_ITEM) {
                btnReload.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText("暂无数据");
                ivEmpty.setImageResource(R.drawable.nim_messages_list_empty_bg);
            }
        }
    }
}
