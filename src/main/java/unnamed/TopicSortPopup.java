/*
 * Shows a drop-down list of sort options and applies the one chosen. show must run before any item
 * is clicked, because it supplies the sort rows, the title view and the fragment list that the
 * click handler reads. A click first reports the position to the OnSortSelectListener. It then
 * dismisses the popup, puts the sort name in the title view and passes the row's number to the
 * fragment at selectedIndex.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.TopicSortItemAdapter;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicSortPopup {

    /**
     * Each row holds a display name at index 0 and an integer written as text at index 1.
     */
    private String[][] sortItems;
    /**
     * Cleared and refilled on every show call, so the adapter lists only the current rows' names.
     */
    private final ArrayList<String> sortNames = new ArrayList<>();

    private final RecyclerView recyclerView;
    private final TopicSortItemAdapter adapter;
    private PopupWindow popupWindow;
    private TextView titleView;
    private List<BaseLazyFragment> fragments;
    private int selectedIndex;

    public void setOnSortSelectListener(OnSortSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the first item click, because onSortItemClick calls it directly.
     */
    private OnSortSelectListener listener;

    public interface OnSortSelectListener{
        void callBack(int position);
    }

    public TopicSortPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.topic_pop_window, null);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TopicSortItemAdapter(R.layout.topic_sort_item_textview);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> onSortItemClick(adapter,view,position));

        // The final true makes the popup focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // The interceptor returns false, so no touch is consumed here and each goes on to the
        // popup's normal handling.
        popupWindow.setTouchInterceptor((view, event) -> onTouchOutside(view, event));
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_rect));
    }

    private void onSortItemClick(BaseQuickAdapter adapter, View view, int position) {
        listener.callBack(position);
        // For a row such as {"Newest", "2"}, the popup closes, the title becomes Newest and
        // onPageChanged(2) is called. Text at index 1 that is not an integer throws
        // NumberFormatException.
        selectSort(sortItems[position][0],Integer.valueOf(sortItems[position][1]));
    }

    public void show(View anchor, int selectedIndex, TextView titleTextView, String[][] sortItems, List<BaseLazyFragment> fragments) {
        this.selectedIndex = selectedIndex;
        sortNames.clear();
        this.sortItems = sortItems;
        for (int i = 0; i < sortItems.length; i++) {
            sortNames.add(sortItems[i][0]);
        }
        this.titleView = titleTextView;
        this.fragments = fragments;
        adapter.setNewData(sortNames);
        popupWindow.showAsDropDown(anchor);
    }

    private void selectSort(String sortName, int sopIndex) {
        popupWindow.dismiss();
        titleView.setText(sortName);
        // selectedIndex must be a valid index into fragments, or get throws
        // IndexOutOfBoundsException.
        fragments.get(selectedIndex).onPageChanged(sopIndex);
    }

    /**
     * Sets the text now and also replaces the title view that later clicks update.
     */
    public void setTitleText(TextView titleTextView, String sortItem) {
        titleView = titleTextView;
        titleView.setText(sortItem);
    }

    private static boolean onTouchOutside(View view, MotionEvent event) {
        return false;
    }
}
