package com.dream.wedding.im.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter over items of several kinds (e.g. chat messages), where each kind is
 * shown by its own ItemHolder class and layout (registered with addItemType). One ItemHolder
 * instance is made per item (found again by the item's key), built through its
 * (BaseMultiItemFetchLoadAdapter) constructor, and binds the row's views on every convert.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseMultiItemFetchLoadAdapter.RowViewHolder>
        extends RecyclerView.Adapter<K> {

    protected final RecyclerView recyclerView;
    protected List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends ItemHolder>> holderClasses = new SparseArray<>();
    private final Map<String, ItemHolder> holders = new HashMap<>();
    private final Map<String, Float> progresses = new HashMap<>();
    private String readUuid;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * The kind of item, one of the view types given to addItemType.
     */
    protected abstract int getViewType(T item);

    /**
     * A key that stays the same for one item (e.g. a message's uuid).
     */
    protected abstract String getItemKey(T item);

    /**
     * Makes the row holder for a row view.
     */
    protected abstract K createRowViewHolder(View view);

    protected void addItemType(int viewType, int layoutResId, Class<? extends ItemHolder> holderClass) {
        layouts.put(viewType, layoutResId);
        holderClasses.put(viewType, holderClass);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        holders.clear();
        notifyDataSetChanged();
    }

    public void appendData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void addData(int position, List<T> items) {
        data.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    public void remove(int position) {
        T item = data.remove(position);
        holders.remove(getItemKey(item));
        notifyItemRemoved(position);
    }

    /**
     * Removes the item (found by its key). Every row shows its own time, so relocateTime (move the
     * time label to the next row) has nothing to move here.
     */
    public void deleteItem(T item, boolean relocateTime) {
        String key = getItemKey(item);
        for (int i = 0; i < data.size(); i++) {
            if (key.equals(getItemKey(data.get(i)))) {
                progresses.remove(key);
                remove(i);
                return;
            }
        }
    }

    /**
     * How far the item's attachment has been transferred, 0 to 1 (0 when nothing was reported).
     */
    public float getProgress(T item) {
        Float progress = progresses.get(getItemKey(item));
        return progress == null ? 0f : progress;
    }

    /**
     * Records the item's transfer progress (0 to 1) and redraws its row.
     */
    public void putProgress(T item, float progress) {
        String key = getItemKey(item);
        progresses.put(key, progress);
        for (int i = 0; i < data.size(); i++) {
            if (key.equals(getItemKey(data.get(i)))) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Key of the last item the other side has read (null before any receipt).
     */
    public String getReadUuid() {
        return readUuid;
    }

    public void setReadUuid(String readUuid) {
        this.readUuid = readUuid;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return createRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        T item = data.get(position);
        ItemHolder itemHolder = getItemHolder(getViewType(item), item);
        itemHolder.convert(holder, item, position);
    }

    @SuppressWarnings("unchecked")
    private ItemHolder getItemHolder(int viewType, T item) {
        String key = getItemKey(item);
        ItemHolder holder = holders.get(key);
        if (holder == null) {
            try {
                Constructor<? extends ItemHolder> constructor =
                        holderClasses.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class);
                holder = constructor.newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException("cannot make the holder of view type " + viewType, e);
            }
            holders.put(key, holder);
        }
        return holder;
    }

    /**
     * A row of the list: its root view and a cache of the views found in it.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public RowViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }
    }

    /**
     * Shows one item in a row. Subclasses keep a (BaseMultiItemFetchLoadAdapter) constructor.
     */
    public abstract static class ItemHolder<T> {
        private final BaseMultiItemFetchLoadAdapter adapter;

        public ItemHolder(BaseMultiItemFetchLoadAdapter adapter) {
            this.adapter = adapter;
        }

        public BaseMultiItemFetchLoadAdapter getAdapter() {
            return adapter;
        }

        public abstract void convert(RowViewHolder holder, T item, int position);
    }
}
