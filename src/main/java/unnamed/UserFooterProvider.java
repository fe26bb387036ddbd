package unnamed;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.user.UserAdapter;
import com.dream.wedding.bean.pojo.User;

/**
 * Binds a User row of the detailed user list (view type 2, UserAdapter.TYPE_DETAIL): the compact
 * row of UserInfoProvider with a line under it: the seller's category for sellers, else the
 * user's certification, else the user's city. The line is hidden when there is none.
 */
public class UserFooterProvider extends BaseItemProvider<User, WeddingBaseViewHolder> {

    private final PageRecord pageRecord;

    public UserFooterProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public int viewType() {
        return UserAdapter.TYPE_DETAIL;
    }

    @Override
    public int layout() {
        return R.layout.user_info_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, User user, int position) {
        new UserCardHolder(helper.itemView, pageRecord).bind(user, 0, 0, 0);
        String line;
        if (user.certificateStatus == 4 && !ToolBox.isStringEmpty(user.sellerCategorySecondName)) {
            line = user.sellerCategorySecondName;
        } else if (!ToolBox.isStringEmpty(user.certification)) {
            line = user.certification;
        } else {
            line = user.cityName;
        }
        helper.setVisibleOrGone(R.id.tv_content, !ToolBox.isStringEmpty(line));
        helper.setText(R.id.tv_content, line == null ? "" : line);
    }
}
