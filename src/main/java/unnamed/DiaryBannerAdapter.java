/*
 * Feeds diary-book promotion items into a BrideBannerLayout. init stores the activity and banner,
 * and setData passes the list to the banner with this object as its adapter. The banner then calls
 * back here to create item views, bind them and handle clicks. init has to run before setData or
 * setPosition, because both read the banner field.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.ui.detail.diary.DiaryShowRoomActivity;
import com.library.banner.BrideBannerLayout;

import java.util.Date;
import java.util.List;

public class DiaryBannerAdapter implements BrideBannerLayout.BannerAdapter {

    private BaseFragmentActivity activity;
    private BrideBannerLayout banner;

    public DiaryBannerAdapter() {

    }

    public void init(BaseFragmentActivity activity, BrideBannerLayout l) {
        this.activity = activity;
        this.banner = l;
    }

    /**
     * When ToolBox reports the list empty, the whole banner is hidden rather than left as an empty
     * carousel; otherwise its data is replaced and it is made visible.
     */
    public void setData(List<DiaryBookADs> beans) {
        if (!ToolBox.isListEmpty(beans)) {
            banner.setBannerData(beans, this);
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bride_banner_item, parent, false);

        return new DiaryBannerViewHolder(itemView);
    }

    /**
     * Card and cover are both forced to 345 dp wide and the cover to 194 dp high, and the image is
     * requested at exactly those pixel sizes. The root view must carry LinearLayout params for the
     * cast to succeed. Each item needs at least one cover image, since get(0) is read.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object o) {

        DiaryBannerViewHolder h = (DiaryBannerViewHolder) holder;
        DiaryBookADs data = (DiaryBookADs) o;
        ViewGroup.LayoutParams layoutParams = h.cover.getLayoutParams();

        LinearLayout.LayoutParams rootViewLayoutParam = (LinearLayout.LayoutParams) h.root.getLayoutParams();
        rootViewLayoutParam.width = ToolBox.dp2px(345);

        layoutParams.width = ToolBox.dp2px(345);
        layoutParams.height = ToolBox.dp2px(194);
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(
                data.coverImages.get(0).url, layoutParams.width,
                layoutParams.height)).scaleType(
                ImageView.ScaleType.CENTER_CROP).into(h.cover);
        // Date.getMonth counts from zero, so one is added: a wedding date in March gives 2 + 1 = 3
        // and the text "3月结婚".
        Date date = DateUtil.parseDate(data.weddingDate);
        h.month.setText((date.getMonth() + 1) + "月结婚");
        h.name.setText("我是" + data.user.nickName);
        // Concatenating with an empty string turns a null title into the text "null".
        h.title.setText("" + data.title);

    }


    /**
     * Opens the show room for the clicked item's diary book, passing along the activity's current
     * page.
     */
    @Override
    public void onItemClick(int position, Object bean) {
        DiaryBookADs data = (DiaryBookADs) bean;
        /**** 推广区日记本点击 **/
        DiaryShowRoomActivity.start(activity,activity.getCurrentPage(),data.bookId);

    }

    public void setPosition(int position) {
        banner.setSelectPosition(position);
    }

    class DiaryBannerViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView name;
        TextView month;
        CardView root;

        DiaryBannerViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            month = (TextView) itemView.findViewById(R.id.tv_month);
            root = (CardView) itemView.findViewById(R.id.rootView);
        }
    }


}
