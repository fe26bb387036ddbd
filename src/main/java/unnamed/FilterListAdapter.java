/*
 * An adapter for a filter list that renders each item as a single checkable text row labelled by
 * the subclass's getLabel. Rows are reused through a holder stored in the view's tag, so inflation
 * happens only for new rows and binding only replaces the text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;

import java.util.List;

public abstract class FilterListAdapter<T> extends BaseListAdapter<T> {

    private final LayoutInflater inflater;

    public FilterListAdapter(List<T> items, Context context) {
        super(items, context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_filter, parent, false);
            viewHolder = new FilterViewHolder();
            // The layout's root view is cast directly, so it must be a FilterCheckedTextView.
            viewHolder.textView = (FilterCheckedTextView) convertView;
            // Called only for freshly inflated rows, making it the place for styling that should
            // persist across reuse.
            onItemViewCreated(viewHolder.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FilterViewHolder) convertView.getTag();
        }

        T item = items.get(position);
        // The label is set again on each bind, so a recycled row never keeps an earlier item's
        // text.
        viewHolder.textView.setText(getLabel(item));
        return convertView;
    }


    protected void onItemViewCreated(FilterCheckedTextView textView){

    }

    public abstract String getLabel(T item);

    public static class FilterViewHolder {
        FilterCheckedTextView textView;
    }
}
