/*
 * A generic list adapter that keeps its rows in one List and leaves only the row view to
 * subclasses. Every mutator changes that list in place and then calls notifyDataSetChanged, so
 * attached list views redraw, and count, item and id are all read from the list at the moment they
 * are asked for.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link android.widget.BaseAdapter}的通用实现，你可以覆写{@link #getView(int, View, ViewGroup)}以及你自己需要的其他方法，
 * 以便适应你的需求。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Holds the list the caller passed in, so later appends and prepends also change the caller's
     * list, which must therefore be modifiable.
     */
    public List<T> items;

    public BaseListAdapter(List<T> items, Context context) {
        setItems(items);
        this.context = context;
    }

    public void setItems(List<T> items) {
        // A null argument becomes an empty growable list, so getCount and the mutators never meet
        // null.
        this.items = (items == null) ? new ArrayList<T>(0) : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.items;
    }

    public void prependItems(List<T> items) {
        if (items == null) return;
        // Inserting at index 0 keeps the given items in their own order ahead of the existing
        // ones, e.g. [c] with [a, b] prepended gives [a, b, c].
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    public void prependItem(T item) {
        if (item == null) return;
        this.items.add(0, item);
        notifyDataSetChanged();
    }

    public void appendItems(List<T> items) {
        if (items == null) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItem(T item) {
        if (item == null) return;
        this.items.add(item);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a prepend every existing row gets a new id; the
        // row at 0 moves to id 1.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
