/*
 * An adapter for a filter grid that shows each item as one checkable text cell, with the text
 * supplied by the subclass through getLabel. Cells are recycled through a view holder kept in the
 * view's tag, so a cell is inflated once and only its label is reset on reuse.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;

import java.util.List;

public abstract class FilterGridAdapter<T> extends BaseListAdapter<T> {


    private final LayoutInflater inflater;

    public FilterGridAdapter(List<T> items, Context context) {
        super(items, context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridFilterViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gv_item_filter, parent, false);
            viewHolder = new GridFilterViewHolder();
            // The root of the inflated layout must itself be a FilterCheckedTextView, or this cast
            // fails.
            viewHolder.textView = (FilterCheckedTextView) convertView;
            // Runs once per newly inflated cell and never on reuse, so setup done there survives
            // recycling.
            onItemViewCreated(viewHolder.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridFilterViewHolder) convertView.getTag();
        }

        T item = items.get(position);
        // getLabel runs on every bind, including recycled cells.
        viewHolder.textView.setText(getLabel(item));
        return convertView;
    }


    protected void onItemViewCreated(FilterCheckedTextView textView){

    }

    public abstract String getLabel(T item);

    public static class GridFilterViewHolder {
        FilterCheckedTextView textView;
    }
}
