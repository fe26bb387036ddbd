/*
 * Shows users with an avatar and nickname. When there are no items and showEmpty is set, it shows
 * a single empty-state row instead. setUsers either replaces the list on refresh or, for a later
 * page, removes existing entries equal to incoming ones before appending. A repeated user
 * therefore moves to the end instead of appearing twice. getCount and getItemViewType read the
 * same two values, showEmpty and the items list. So one empty-type row appears exactly when the
 * list is empty and showEmpty is set, and otherwise there is one item-type row per user.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

public class FriendsAdapter extends ActivityListAdapter<User> {

	private static final int MODE_EMPTY = 0;
	private static final int MODE_NORMAL = 1;
	private static final int MODE_LOADING = 2;

	/**
	 * Static, so every instance shares it. Each getCount call overwrites it with that adapter's
	 * item count.
	 */
	private static int lastCount;

	public static final int TYPE_EMPTY = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_LOADING = 2;

	private int footerType;

	private boolean hasMore;
	private boolean showEmpty = false;

	public FriendsAdapter(BaseFragmentActivity activity) {
		super(activity);
	}

	@NonNull
	private View getFriendView(final int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if (convertView == null) {

			convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_item_friends, parent, false);
			holder = new FriendViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		User user = getItem(position);
		holder.bindData(position, user);
		return convertView;
	}

	public void setUsers(List<User> list, boolean refresh, boolean hasMore) {
		this.hasMore = hasMore;
		// An empty incoming list only has an effect when nothing is held yet: it switches on the
		// empty row. With items already present, only hasMore changes.
		if (ToolBox.isListEmpty(list)) {
			if (ToolBox.isListEmpty(items)) {
				footerType = 1;
				showEmpty = true;
				notifyDataSetChanged();
			}
		} else {
			showEmpty = false;
			if (refresh) {
				items.clear();
			} else {
				// Example: items [A, B, C] with incoming [B, D] become [A, C] here, then [A, C, B,
				// D] after addAll.
				removeItems(list);
			}

			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	private void removeItems(List list) {
		// Walking backwards keeps the indexes not yet visited valid after each remove.
		for (int i = items.size() - 1; i >= 0; i--) {
			User item = items.get(i);
			if (item != null) {
				// The match uses List.contains, so it depends on User.equals.
				if (list.contains(item)) {
					items.remove(i);
				}
			}
		}
	}

	public static class FriendViewHolder extends ListViewHolder<User> {

		ImageView avatarImage;
		FontSsTextView nameText;

		public FriendViewHolder(View convertView) {
			super(convertView);
			avatarImage = (ImageView) convertView.findViewById(R.id.friend_img);
			nameText = (FontSsTextView) convertView.findViewById(R.id.tv_friend_name);
		}

		@Override
		public void bindData(int position, User data) {
			if (data != null) {
				nameText.setText(data.nickName);
				nameText.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(data.headImage)) {
					avatarImage.setVisibility(View.VISIBLE);
					// Requests the avatar scaled to 50dp square through OssImageUrlBuilder, with
					// the default head icon shown until it loads.
					ImageLoader
							.getInstance()
							.load(OssImageUrlBuilder.getImageUrl(data.headImage, ToolBox.dp2px(50),
									ToolBox.dp2px(50))).placeholder(R.drawable.headicon_default).into(avatarImage);

				}
			} else {
				nameText.setVisibility(View.GONE);
				avatarImage.setVisibility(View.GONE);
			}
		}
	}

	@NonNull
	private View getEmptyView(int position, View convertView, ViewGroup parent) {
		// A new empty view is inflated only when nothing is recycled. Otherwise this returns null
		// and getView falls back to convertView.
		if (convertView == null) {
			convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_list_friend_empty, parent, false);
			return convertView;
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		View result = null;
		switch (viewType) {
		case TYPE_EMPTY:
			result = getEmptyView(position, convertView, parent);
			break;
		case TYPE_ITEM:
			result = getFriendView(position, convertView, parent);
			break;
		}
		// a recycled empty view is reused as is
		return result == null ? convertView : result;
	}

	@Override
	public int getItemViewType(int position) {
		// Both flags are needed: showEmpty alone is not enough once items have been added.
		if (showEmpty && ToolBox.isListEmpty(items)) {
			return TYPE_EMPTY;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		int count = items.size();
		lastCount = count;
		// Zero items with showEmpty gives one row for the empty view. Zero items without it gives
		// no rows.
		if (count == 0 && showEmpty) {
			return 1;
		} else {
			return count;
		}
	}

	public void setStatus(int status) {
		// Any status turns on the empty row; the status value itself goes only to footerType.
		showEmpty = true;
		footerType = status;
		notifyDataSetChanged();
	}
}
