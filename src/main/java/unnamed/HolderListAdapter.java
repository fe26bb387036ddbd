/*
 * Gives each holder class its own view type number, so the ListView recycles a row only into a
 * position whose delegate names the same holder class. A row built fresh gets a holder created
 * reflectively and wired to this adapter and context. Every getView call, fresh or recycled, sets
 * the holder's position and refreshes it with that position's item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView adapter whose rows are ListItemHolders: the delegate names the holder class of each
 * position, one holder is made per row view and kept as its tag, and each bind refreshes it with
 * the position's item.
 */
public class HolderListAdapter<T> extends BaseAdapter {

    public interface Delegate {
        /**
         * How many holder classes the list uses.
         */
        int getViewTypeCount();

        /**
         * Each returned class needs an accessible no-argument constructor, because createHolder
         * builds it with newInstance.
         */
        Class<? extends ListItemHolder> viewHolderAtPosition(int position);

        boolean enabled(int position);
    }

    protected final Context context;
    private final List<T> items;
    private final Delegate delegate;
    private final LayoutInflater inflater;
    /**
     * Maps holder class to type number and grows lazily in getItemViewType. Numbers run 0, 1, 2
     * and so on, and they must stay below getViewTypeCount, so the delegate's count has to cover
     * every class it returns.
     */
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();

    public HolderListAdapter(Context context, List<T> items, Delegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end gives null instead of throwing, and with a null list every
        // position does.
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public int getViewTypeCount() {
        // Clamped to at least 1, since a ListView needs a positive count, even when the delegate
        // reports 0.
        return Math.max(1, delegate.getViewTypeCount());
    }

    /**
     * Holder classes get type numbers in the order they are first seen.
     */
    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = delegate.viewHolderAtPosition(position);
        Integer type = viewTypes.get(clazz);
        if (type == null) {
            // For example, classes A, B, A at positions 0 to 2 give types 0, 1, 0.
            type = viewTypes.size();
            viewTypes.put(clazz, type);
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            holder = createHolder(position);
            convertView = holder.getView(inflater);
            convertView.setTag(holder);
        } else {
            // A recycled view keeps the holder made for it. Because the view type depends only on
            // the holder class, that tag is the class this position needs.
            holder = (ListItemHolder) convertView.getTag();
        }
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return convertView;
    }

    private ListItemHolder createHolder(int position) {
        try {
            ListItemHolder holder = delegate.viewHolderAtPosition(position).newInstance();
            holder.setAdapter(this);
            holder.setContext(context);
            return holder;
        } catch (InstantiationException | IllegalAccessException e) {
            // A failed reflective construction is rethrown unchecked, with the position in the
            // message.
            throw new IllegalStateException("cannot create row holder for position " + position, e);
        }
    }
}
