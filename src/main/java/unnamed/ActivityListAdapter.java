/*
 * Keeps the rows of an Android BaseAdapter in a list and leaves building each row to subclasses
 * through getView. Every method that changes the list then calls notifyDataSetChanged. setItems
 * either replaces the list or merges a page into it. When merging, it first drops old entries that
 * equal incoming ones, so a reloaded item moves to the end instead of appearing twice.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.wedding.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ActivityListAdapter<Item> extends BaseAdapter {

	protected List<Item> items = new ArrayList<Item>();
	public BaseFragmentActivity activity;

	public ActivityListAdapter(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public List<Item> getItems() {
		return items;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void addItemAtTop(Item item) {
		items.add(0, item);
		notifyDataSetChanged();
	}

	public void setItems(List<Item> items, boolean clearOldData) {
		// When ToolBox.isListEmpty reports the incoming list empty, nothing changes at all, not
		// even the clear requested by clearOldData.
		if (ToolBox.isListEmpty(items)) {
			return;
		}

		if (clearOldData) {
			this.items.clear();
		} else {
			removeItems(items);
		}

		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void clearItems() {
		this.items.clear();
		notifyDataSetChanged();
	}

	private void removeItems(List<Item> items) {
		// Walks backward so that removing index i does not shift the indices still to be visited.
		for (int i = getCount() - 1; i >= 0; i--) {
			if (getItem(i) != null && items.contains(getItem(i))) {
				this.items.remove(i);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Item getItem(int position) {
		// Positions outside the list give null instead of throwing, which removeItems relies on
		// when it checks getItem(i).
		if (position < items.size() && position >= 0) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
