/*
 * An adapter for the small-size filter list that shows each item as one checkable text row, with
 * getLabel from the subclass giving the text. Rows are recycled through a holder kept in the
 * view's tag, so inflation happens once per row and each bind only swaps the label.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;

import java.util.List;

public abstract class SmallFilterListAdapter<T> extends BaseListAdapter<T> {
    private final LayoutInflater inflater;

    public SmallFilterListAdapter(List<T> items, Context context) {
        super(items, context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmallFilterViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_filter_small, parent, false);
            viewHolder = new SmallFilterViewHolder();
            // The inflated layout's root must be a FilterCheckedTextView, since it is cast
            // directly to one.
            viewHolder.textView = (FilterCheckedTextView) convertView;
            // Reached only for new rows, so subclass setup here is done once per row and kept when
            // the row is reused.
            onItemViewCreated(viewHolder.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SmallFilterViewHolder) convertView.getTag();
        }

        T item = items.get(position);
        // Every bind, including for a recycled row, replaces the text with the current item's
        // label.
        viewHolder.textView.setText(getLabel(item));
        return convertView;
    }

    protected void onItemViewCreated(FilterCheckedTextView textView){

    }

    public abstract String getLabel(T item);

    public static class SmallFilterViewHolder {
        FilterCheckedTextView textView;
    }
}
