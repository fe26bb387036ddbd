/*
 * Base adapter that keeps its items in a list and answers getCount, getItem and getItemId from it;
 * subclasses supply getView using the inflater and context.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<E> extends BaseAdapter {

    private List<E> items = new ArrayList<>();
    protected LayoutInflater inflater;
    protected Context context;

    /**
     * Stores the caller's list itself, so later outside edits change what the adapter shows; a
     * null list makes getCount throw.
     */
    public ItemListAdapter(Context context, List<E> items) {
        this(context);
        this.items = items;
    }

    public ItemListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * None of the mutators calls notifyDataSetChanged; callers must call it for the view to
     * refresh.
     */
    public void clear() {
        items.clear();
    }

    public List<E> getItems() {
        return items;
    }

    /**
     * Null or empty input is ignored.
     */
    public void addAll(List<E> newItems) {
        if (newItems == null || newItems.size() == 0) {
            return;
        }
        items.addAll(newItems);
    }

    public void add(E item) {
        items.add(item);
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    public void remove(E item) {
        items.remove(item);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are added or removed.
        return position;
    }

}
