/*
 * Binds one seller row and turns its order button into a two-step control: the first tap submits
 * an appointment, and later taps open a chat with the seller. Booked seller ids live in a set
 * owned by the provider rather than in view tags, so the booked label survives view recycling and
 * is re-derived on every bind. The presenter callback built in the constructor reports loading and
 * results. On failure it drops the pending seller from the set and restores the button. A bind
 * must come before any callback or row click, since it sets the activity they use.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderSellerProvider extends BaseItemProvider {
    private PageRecord pageRecord;
    /**
     * Set from the bound row's context on each bind; callbacks and row clicks use the one bound
     * last.
     */
    private BaseFragmentActivity activity;
    private final AppointPresenter appointManager;
    /**
     * Seller ids booked through this provider. An id is added on tap, removed only when its
     * request fails, and kept for the provider's lifetime.
     */
    private final Set<Object> bookedSellers = new HashSet<>();
    /**
     * Button and seller id of the latest pending appointment. A tap on another row before the
     * reply replaces both, so an error rolls back only that later one.
     */
    private TextView pendingOrder;
    private Object pendingSeller;

    public void convert(BaseViewHolder helper, Object item, int position) {
        bindOrderSeller((WeddingBaseViewHolder) helper, (SellerBase) item, position);
    }

    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, (SellerBase) data, position);
    }

    public OrderSellerProvider(PageRecord pageRecord, Context context) {
        this.pageRecord = pageRecord;
        appointManager = new AppointPresenter(context, new AppointView() {
            @Override
            public void showLoading() {
                activity.showLoading(true);
            }

            @Override
            public void hideLoading() {
                activity.dismissLoading();
            }

            @Override
            public void showSuccess(String tip) {
                // Success leaves the seller in the set, so its row stays booked across rebinds.
                pendingOrder = null;
                ToastUtil.showShort(tip);
            }

            @Override
            public void showError(String error) {
                // Failure removes the seller from the set and puts back the saved label, so the
                // next tap submits again.
                if (pendingOrder != null) {
                    bookedSellers.remove(pendingSeller);
                    pendingOrder.setText((CharSequence) pendingOrder.getTag(R.id.tv_order));
                    pendingOrder = null;
                }
                ToastUtil.showShort(error);
            }

            @Override
            public void showWarning(String warning) {
                ToastUtil.showShort(warning);
            }
        });
    }

    @Override
    public int viewType() {
        return SellerBaseAdapter.VIEW_TYPE_ORDER_SELLER;
    }

    @Override
    public int layout() {
        return R.layout.order_seller;
    }

    public void bindOrderSeller(WeddingBaseViewHolder helper, SellerBase sellerBase, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        ImageView headImage = helper.getView(R.id.iv_icon);
        TextView title = helper.getView(R.id.tv_title);
        LinearLayout humanPriceAndDistance = helper.getView(R.id.ll);
        LinearLayout giftLayout = helper.getView(R.id.ll2);
        final TextView tv_order = helper.getView(R.id.tv_order);
        // The first bind of a view saves the layout's label under the tv_order key. It is never
        // overwritten, so it stays the unbooked text.
        if (tv_order.getTag(R.id.tv_order) == null) {
            tv_order.setTag(R.id.tv_order, tv_order.getText());
        }
        // The button text is rebuilt from the set on every bind. A view recycled from booked
        // seller 7 to seller 9 shows the saved label unless 9 is also in the set.
        tv_order.setText(bookedSellers.contains(sellerBase.sellerId) ? "您已预约,去咨询商家" : (CharSequence) tv_order.getTag(R.id.tv_order));
        TextView tv_gift = helper.getView(R.id.tv_gift);
        TextView tv_gift_content = helper.getView(R.id.tv_gift_content);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView type = helper.getView(R.id.tv_type);
        TextView price = helper.getView(R.id.tv_price);
        AutoLineLayout autoLinearLayout = helper.getView(R.id.at_tag);
        RatingBar ratingBar = helper.getView(R.id.rating_star);
        TextView tv_order_count = helper.getView(R.id.tv_order_count);
        TextView tv_diary_count = helper.getView(R.id.tv_diary_count);
        // Once booked, the button opens the chat with the seller; otherwise it submits an appointment
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (tv_order.getText().equals("您已预约,去咨询商家")) {
                    // Booked: opens the chat using the seller's userId, not its sellerId.
                    ImJumpHelper.getInstance().jump(activity, sellerBase.userId, null);
                } else {
                    // Switched before the request is sent, so the next tap opens the chat unless
                    // the request fails.
                    tv_order.setText("您已预约,去咨询商家");
                    // The id is recorded before the reply arrives, so a rebind during the request
                    // still shows the row as booked.
                    bookedSellers.add(sellerBase.sellerId);
                    pendingOrder = tv_order;
                    pendingSeller = sellerBase.sellerId;
                    AppointParams params = new AppointParams();
                    // Both objectId and sellerId carry the seller id; the phone comes from the
                    // current session.
                    params.appointType = 12;
                    params.appointPhone = UserSession.getUserPhone();
                    params.objectId = sellerBase.sellerId;
                    params.sellerId = sellerBase.sellerId;
                    params.title = AppointPresenter.defaultText;
                    appointManager.submitAppoint(params);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        if (!ToolBox.isListEmpty(sellerBase.sellerActiveList)) {
            giftLayout.setVisibility(View.VISIBLE);
            // Only the first activity after SellerActive.sort is shown, as its type name and
            // description.
            List<SellerActive> activeList = SellerActive.sort(sellerBase.sellerActiveList);
            SellerActive sellerActive = activeList.get(0);
            String typeName = SellerActive.getTypeName(sellerActive.type);
            tv_gift.setText(typeName);
            tv_gift_content.setText(sellerActive.desc);
        } else {
            giftLayout.setVisibility(View.GONE);
        }
        ratingBar.setStar(sellerBase.appraiseScore);

        if (sellerBase.sellerMentionDiaryCount > 0) {
            tv_diary_count.setVisibility(View.VISIBLE);
            tv_diary_count.setText(String.format("%s篇日记", sellerBase.sellerMentionDiaryCount));
        } else {
            tv_diary_count.setVisibility(View.GONE);
        }
        if (sellerBase.appointTotalCount > 0) {
            tv_order_count.setVisibility(View.VISIBLE);
            tv_order_count.setText(String.format("%s人预约", sellerBase.appointTotalCount));
        } else {
            tv_order_count.setVisibility(View.GONE);
        }
        // isExpro 0 hides the iv_hbh view; any other value shows it.
        if (sellerBase.isExpro == 0) {
            helper.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            helper.setVisibleOrGone(R.id.iv_hbh, true);
        }
        // The head image URL is requested at 70dp square, converted to pixels.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(sellerBase.headImage, ToolBox.dp2px(70.0F), ToolBox.dp2px(70.0F))).into(headImage);
        sellerBase.sellerName = sellerBase.sellerName == null ? "" : sellerBase.sellerName;
        title.setText(sellerBase.sellerName);
        if (!ToolBox.isStringEmpty(sellerBase.distances)) {
            tv_distance.setText(sellerBase.distances);
            humanPriceAndDistance.setVisibility(View.VISIBLE);
        } else {
            tv_distance.setText("");
            humanPriceAndDistance.setVisibility(View.GONE);
        }
        // An empty second category name hides the type view, so no text from a recycled row
        // remains.
        if (!ToolBox.isStringEmpty(sellerBase.sellerCategorySecondName)) {
            type.setText(sellerBase.sellerCategorySecondName);
            type.setVisibility(View.VISIBLE);
        } else {
            type.setVisibility(View.GONE);
        }
        // A positive average price is formatted with %s after "均价¥"; otherwise the price view is
        // hidden.
        if (sellerBase.averagePrice > 0) {
            price.setText(String.format("均价¥%s", sellerBase.averagePrice));
            price.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.GONE);
        }
        if (!ToolBox.isListEmpty(sellerBase.lightLabels)) {
            autoLinearLayout.setVisibility(View.VISIBLE);
            // Clearing first stops label views from a recycled row from stacking up. Each label
            // reads "name  N场" when its showCount is above zero, and just the name otherwise.
            autoLinearLayout.removeAllViews();
            autoLinearLayout.setTwoLine(true);
            for (int i = 0; i < sellerBase.lightLabels.size(); i++) {
                View view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_samelike_text, autoLinearLayout, false);
                TextView tv_site_detail = (TextView) view.findViewById(R.id.tv_site_detail);
                Channel channel = sellerBase.lightLabels.get(i);
                if (channel.showCount > 0) {
                    tv_site_detail.setText(channel.channelName + "  " + channel.showCount + "场");
                } else {
                    tv_site_detail.setText(channel.channelName);
                }
                autoLinearLayout.addView(view);
            }
        } else {
            autoLinearLayout.setVisibility(View.GONE);
        }
    }

    public void onClick(WeddingBaseViewHolder helper, SellerBase sellerBase, int position) {
        super.onClick(helper, sellerBase, position);
        // Category id 2 opens the place detail screen and any other value opens the seller detail
        // screen, both with the seller id and the activity's current page.
        if (sellerBase.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity, activity.getCurrentPage(), sellerBase.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getCurrentPage(), sellerBase.sellerId);
        }
    }
}
