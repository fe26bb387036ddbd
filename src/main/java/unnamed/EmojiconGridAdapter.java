/*
 * Feeds one page of an emoji grid from a flat list. The cell at position p shows the emoji at
 * index currentPage * pageSize + p, or blank text when that index falls past the list. getCount is
 * the page size, not the list size, so the last page is padded with empty cells. The list, page
 * and size come from the constructor or from setEmojicons, and setCurrentPage moves to another
 * page over the same list.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.wedding.R;
import com.io.emojicon.EmojiconTextView;
import com.io.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiconGridAdapter extends BaseAdapter {

	private boolean useSystemDefault = false;
	private List<Emojicon> emojicons = new ArrayList<Emojicon>();
	private int currentPage = 0;
	private static final String TAG = "EmojiconAdapter";

	private int pageSize;

	public EmojiconGridAdapter(Context context, Emojicon[] data, boolean useSystemDefault, int currentPage,
			int pageSize) {

		// With null or empty data the list stays empty and pageSize stays 0, so getCount
		// returns 0.
		if (data == null || data.length == 0) {
			return;
		}
		if (emojicons == null) {
			emojicons = new ArrayList<Emojicon>();
		}
		emojicons.clear();
		emojicons.addAll(Arrays.asList(data));
		this.currentPage = currentPage;
		this.useSystemDefault = useSystemDefault;
		this.pageSize = pageSize;

	}

	public void setEmojicons(List<Emojicon> data, int currentPage, int pageSize, boolean isAddEmpty) {
		// A list that ToolBox.isListEmpty rejects returns early. The previous list, page and size
		// stay, and no refresh is sent.
		if (ToolBox.isListEmpty(data)) {
			return;
		}
		emojicons.clear();
		emojicons.addAll(data);
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		// isAddEmpty becomes the system-default flag. getView applies that flag only when it
		// inflates a new cell, so recycled cells keep the value they were created with.
		this.useSystemDefault = isAddEmpty;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 50 emojis and pageSize 21 on page 2 cover indexes 42 to 62, so cells 8 to 20
		// are blank.
		return pageSize;
	}

	@Nullable
	public Emojicon getEmojicon(int position) {

		// An out-of-range index returns null, and getView turns that into empty text instead of
		// throwing.
		if (position >= 0 && position < emojicons.size()) {
			return emojicons.get(position);
		}

		return null;
	}

	@Override
	@Nullable
	public Object getItem(int position) {

		return getEmojicon(position);
	}

	public long getItemId(int position) {

		// The id is the cell's slot on the page, not the index in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiconViewHolder mEmojiconViewHolder;

		if (convertView == null) {

			convertView = ToolBox.getLayoutInflater().inflate(R.layout.emojicon_item, null);
			mEmojiconViewHolder = new EmojiconViewHolder();
			mEmojiconViewHolder.emojiconText = ((EmojiconTextView) convertView.findViewById(R.id.emojicon_icon));
			mEmojiconViewHolder.emojiconText.setUseSystemDefault(useSystemDefault);
			convertView.setTag(mEmojiconViewHolder);

		} else {
			mEmojiconViewHolder = (EmojiconViewHolder) convertView.getTag();
		}
		Logger.logInfo(TAG, "currentPage = " + currentPage);
		// Example: page 1, pageSize 21 and position 3 read list index 24.
		Emojicon emojiconData = getEmojicon(currentPage * pageSize + position);
		if (null != emojiconData) {
			mEmojiconViewHolder.emojiconText.setText(emojiconData.getEmoji());
		} else {
			mEmojiconViewHolder.emojiconText.setText("");
		}

		return convertView;
	}

	/**
	 * @param currentPage
	 *            the currentPage to set
	 */
	public void setCurrentPage(int currentPage) {
		// This only stores the page. Cells change when getView next runs for them.
		this.currentPage = currentPage;
	}

	static class EmojiconViewHolder {
		EmojiconTextView emojiconText;
	}

}
