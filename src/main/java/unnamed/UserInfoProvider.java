package unnamed;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.user.UserAdapter;
import com.dream.wedding.bean.pojo.User;

/**
 * Binds a User row of the compact user list (view type 1, UserAdapter.TYPE_SIMPLE): avatar, name
 * and follow button. Taps on the row, the avatar or the name open the user's page (the seller's
 * page for sellers); the button follows or unfollows.
 */
public class UserInfoProvider extends BaseItemProvider<User, WeddingBaseViewHolder> {

    private final PageRecord pageRecord;

    public UserInfoProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public int viewType() {
        return UserAdapter.TYPE_SIMPLE;
    }

    @Override
    public int layout() {
        return R.layout.user_info_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, User user, int position) {
        helper.setVisibleOrGone(R.id.tv_content, false);
        // A new card holder on every bind puts its click listeners back on the row, after the
        // adapter's own row listener.
        new UserCardHolder(helper.itemView, pageRecord).bind(user, 0, 0, 0);
    }
}
