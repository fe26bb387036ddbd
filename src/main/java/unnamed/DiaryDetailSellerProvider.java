/*
 * Binds one seller item in a diary's seller list and handles its follow and chat actions.
 * convert() fills the row from a SellerBase: the rating row (per showRating), the name, the flag
 * tag, and a price range for first category 2 or an average price otherwise. It also shows a
 * follow button for category 2 and a message button for the rest. A message tap made while logged
 * out stores the seller's user id and starts login. The provider registers on the default EventBus
 * when built, so a later MsgEvent reaches onEvent(), which resumes the chat through the callback.
 * The owner must call unregisterBus() to stop receiving events.
 */
package unnamed;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.MsgEvent;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

/**
 * 日记详情中的商家列表项
 */

public class DiaryDetailSellerProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {


    /**
     * Receives chat requests in two cases: directly from a logged-in message tap, and from
     * onEvent() after login.
     */
    private SellerBaseAdapter.ChatClickListener callback;
    /**
     * Overwritten on every convert() from the item view's context; the click handlers,
     * toggleFocus() and onEvent() all use the value from the most recent bind.
     */
    private BaseFragmentActivity activity;
    /**
     * User id from the last message tap made while logged out; it is never cleared, so onEvent()
     * reuses it (0 before any such tap).
     */
    private long pendingUserId;
    /**
     * Fixed per provider: true shows the root_ratingbar container on every row, false hides it on
     * every row.
     */
    private boolean showRating;
    private PageRecord sellerSource;

    public DiaryDetailSellerProvider(PageRecord sellerSource, boolean showRating, SellerBaseAdapter.ChatClickListener callback) {
        this.sellerSource = sellerSource;
        this.showRating = showRating;
        this.callback = callback;
        // Registered in the constructor so onEvent(MsgEvent) fires from the start; it stays
        // registered until unregisterBus() is called.
        EventBus.getDefault().register(this);
    }

    /**
     * 绑定数据到View上
     *
     * @param helper 帮助类
     * @param data   数据
     */
    @Override
    public void convert(WeddingBaseViewHolder helper, SellerBase data, int position) {
        // Requires the item view's context to be a BaseFragmentActivity; any other context throws
        // ClassCastException here.
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        RelativeLayout rootRatingbar = helper.getView(R.id.root_ratingbar);
        if (showRating) {
            rootRatingbar.setVisibility(View.VISIBLE);
        } else {
            rootRatingbar.setVisibility(View.GONE);
        }

        ImageView coverImg = helper.getView(R.id.cover_img);
        ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
        // The image URL is requested at the cover view's layout width and height, with 4-unit
        // rounded corners and a grey logo placeholder while loading.
        ImageLoader.getInstance().placeholder(R.drawable.default_logo_grey).load(OssImageUrlBuilder.getImageUrl(data.headImage, layoutParams.width, layoutParams.height)).transform(new RoundedCornersTransformation(coverImg.getContext(), 4)).into(coverImg);
        // The name falls back from sellerName to nickName; the empty-text branch matters because a
        // recycled row would otherwise keep the previous seller's name.
        if (!ToolBox.isStringEmpty(data.sellerName)) {
            helper.setText(R.id.seller_name_tv, data.sellerName);
        } else if (!ToolBox.isStringEmpty(data.nickName)) {
            helper.setText(R.id.seller_name_tv, data.nickName);
        } else {
            helper.setText(R.id.seller_name_tv, "");
        }
        if (data.isExpro == 1) {
            helper.setVisibleOrGone(R.id.wedding_tag, true);
        } else {
            helper.setVisibleOrGone(R.id.wedding_tag, false);
        }

        //价格区间
        if (data.sellerCategoryFirstId == 2) {
            // Example: priceMin and priceMax both positive give "¥" + formatted min + "-¥" +
            // formatted max + "/桌". Only priceMax gives "¥" + formatted max + "/桌". Neither
            // positive leaves the text empty.
            StringBuilder builder = new StringBuilder();
            if (data.priceMin > 0) {
                builder.append("¥");
                builder.append(ToolBox.formatPrice(data.priceMin));
            }
            if (data.priceMax > 0) {
                if (builder.length() > 0) {
                    builder.append("-");
                    builder.append("¥");
                    builder.append(ToolBox.formatLongPrice(data.priceMax));
                } else {
                    builder.append("¥");
                    builder.append(ToolBox.formatLongPrice(data.priceMax));
                }
            }

            // The "/桌" suffix is added only after at least one price, so an empty builder stays
            // empty for the check below.
            if (builder.length() > 0) {
                builder.append("/桌");
            }
            if (builder.length() > 0) {
                helper.setText(R.id.price_tv, builder.toString());
            } else {
                helper.setText(R.id.price_tv, "");
            }

        } else {
            // Any first category other than 2 shows the average price instead, e.g. "均价 ¥"
            // followed by the formatted averagePrice, or empty text when it is 0 or below.
            if (data.averagePrice > 0) {
                helper.setText(R.id.price_tv, "均价 ¥" + ToolBox.formatPrice(data.averagePrice));
            } else {
                helper.setText(R.id.price_tv, "");
            }
        }

        // 日记提及次数
        if (data.sellerMentionDiaryCount > 0) {
            helper.setVisibleOrGone(R.id.diary_count_tv, true);
            // Example: a count of 3 shows "3篇日记提及"; a count of 0 hides the view.
            helper.setText(R.id.diary_count_tv, data.sellerMentionDiaryCount + "篇日记提及");
        } else {
            helper.setVisibleOrGone(R.id.diary_count_tv, false);
        }
        AppCompatRatingBar ratingBar = helper.getView(R.id.add_seller_ratingbar);
        // A zero score is written back to the data object as 5, so later binds of the same item
        // also show five stars. The bar is then made non-focusable and non-clickable, so it only
        // displays.
        if (data.myScore == 0) {
            data.myScore = 5;
        }
        ratingBar.setRating(data.myScore);
        ratingBar.setFocusable(false);
        ratingBar.setClickable(false);
        TextView tvFoucus = helper.getView(R.id.focus_btn);
        TextView tvMsg = helper.getView(R.id.send_msg);
        // Exactly one of the two buttons is visible per row; both visibilities are set on every
        // bind so a recycled row cannot show both.
        if (data.sellerCategoryFirstId != 2) {
            tvFoucus.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Logged in: chat opens at once. Otherwise the seller's id is kept in
                    // pendingUserId and login starts with request code 113.
                    if (UserSession.isCertificateValid()) {
                        callback.onChatRequested(activity, data.userId);
                    } else {
                        // 登录成功后由 MsgEvent 继续发起聊天
                        pendingUserId = data.userId;
                        LoginActivity.startForResult(activity, 113);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            tvMsg.setVisibility(View.GONE);
            tvFoucus.setVisibility(View.VISIBLE);

            // isFocused 0 shows "关注" on a light background in red. Any other value shows "已关注" on
            // white with grey text.
            if (data.isFocused == 0) {
                tvFoucus.setText("关注");
                tvFoucus.setBackgroundResource(R.drawable.bg_fff9f9_round20);
                tvFoucus.setTextColor(activity.getResources().getColor(R.color.color_ED3943));
            } else {
                tvFoucus.setText("已关注");
                tvFoucus.setBackgroundResource(R.color.white);
                tvFoucus.setTextColor(activity.getResources().getColor(R.color.b3));
            }

            // The listener is reassigned on each bind so it acts on this row's current SellerBase.
            tvFoucus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    toggleFocus(data);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Logged out: only login starts, with request code 110. Logged in: FocusUtils flips the follow
     * state using the current isFocused value. On success the code posts a FocusEvent, stores the
     * new state (1 or 0) on the SellerBase and shows a toast. On failure it does nothing.
     */
    private void toggleFocus(final SellerBase seller) {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, 110);
        } else {
            FocusUtils.getInstance().toggleFocus(activity, seller.sellerId, 2, seller.isFocused, new FocusUtils.FocusCallback() {
                @Override
                public void onFocusResult(boolean success, boolean isFoucused) {
                    if (success) {
                        if (isFoucused) {
                            EventBus.getDefault().post(new FocusEvent(true, seller.userId, true));
                            seller.isFocused = 1;
                            ToastUtil.showLong("关注成功");
                            //关注后弹通知提示
                            if (!UserSession.isCurrentUserId(seller.userId)) {
                                CustomNotifier.sendCustomNotification(String.valueOf(seller.userId), "mhl_fans");
                            }
                        } else {
                            EventBus.getDefault().post(new FocusEvent(false, seller.userId, true));
                            ToastUtil.showLong("取消关注成功");
                            seller.isFocused = 0;
                        }
                    }
                }
            });
        }
    }


    /**
     * Runs for every MsgEvent posted on the default bus, whatever it carries. It requests a chat
     * for pendingUserId using the activity from the latest bind.
     */
    public void onEvent(MsgEvent msgEvent) {
        if (callback != null) {
            callback.onChatRequested(activity, pendingUserId);
        }
    }

    /**
     * After this call onEvent() no longer fires; the provider does not unregister itself.
     */
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 返回要被布局的layout
     *
     * @return layout ID
     */
    @Override
    public int layout() {
        return R.layout.seller_list_in_diary_detail;
    }

    @Override
    public int viewType() {
        // The adapter routes items with this view type to this provider and inflates layout() for
        // them.
        return SellerBaseAdapter.VIEW_TYPE_SELLER_IN_DIARY;
    }


}
