package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dream.wedding.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history list of SearchActivity: the latest word first, each word once, at most ten.
 * Each row is 35dp high; after every change the screen resizes the list to fit its rows.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private static final int MAX_COUNT = 10;

    private final SearchActivity activity;
    private final List<String> items = new ArrayList<>();

    public SearchHistoryAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * clear drops the current words first; otherwise the words are added after them. Words already
     * listed and words past the tenth are left out.
     */
    public void setItems(List<String> words, boolean clear) {
        if (clear) {
            items.clear();
        }
        for (String word : words) {
            if (items.size() >= MAX_COUNT) {
                break;
            }
            if (!ToolBox.isStringEmpty(word) && !items.contains(word)) {
                items.add(word);
            }
        }
        changed();
    }

    /**
     * Puts the word at the top, moving it there when it is already listed; the oldest word goes
     * when there would be more than ten.
     */
    public void addHistory(String word) {
        if (ToolBox.isStringEmpty(word)) {
            return;
        }
        items.remove(word);
        items.add(0, word);
        while (items.size() > MAX_COUNT) {
            items.remove(items.size() - 1);
        }
        changed();
    }

    public void clearItems() {
        items.clear();
        changed();
    }

    public List<String> getItems() {
        return items;
    }

    private void changed() {
        notifyDataSetChanged();
        activity.updateHistoryListHeight();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(activity);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolBox.dp2px(35.0F)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(ToolBox.dp2px(15.0F), 0, ToolBox.dp2px(15.0F), 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setSingleLine(true);
        }
        textView.setText(items.get(position));
        return textView;
    }
}
