/*
 * Binds one venue row of a seller list and turns its order button into a two-step control: the
 * first tap submits an appointment, and later taps open a number-binding consultation dialog. Rows
 * are recycled, so the button's own tags carry the state. One keyed tag keeps the layout's
 * original label, and the plain tag holds the id of the seller booked through that view. The
 * presenter callback built in the constructor reports loading and results, and on failure it rolls
 * the last tapped button back. bindOrderPlace must run before any callback or row click, since it
 * sets the activity they use.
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

import java.util.List;

public class OrderPlaceProvider extends BaseItemProvider {
    private PageRecord pageRecord;
    /**
     * Taken from the bound row's context on every bind. The loading callbacks and row clicks use
     * whichever activity was bound last, so they need at least one bind first.
     */
    private BaseFragmentActivity activity;
    /**
     * Created lazily on the first bind that has an activity, then reused for every row.
     */
    private BindNumberDialog bindNumberDialog;
    private AppointPresenter appointManager;
    /**
     * Button of the latest appointment still awaiting a reply. This is a single field, so a tap on
     * a second row before the first reply replaces it, and only that later button is rolled back
     * on error.
     */
    private TextView pendingOrder;

    public void convert(BaseViewHolder helper, Object item, int position) {
        bindOrderPlace((WeddingBaseViewHolder) helper, (SellerBase) item, position);
    }

    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, (SellerBase) data, position);
    }


    public OrderPlaceProvider(PageRecord pageRecord, Context context) {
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
                // Success leaves the booked label and the plain tag as they are and only forgets
                // the pending button.
                pendingOrder = null;
                ToastUtil.showShort(tip);
            }

            @Override
            public void showError(String error) {
                // Failure undoes the early switch. Clearing the plain tag lets the next bind reset
                // the text, and the label saved under the tv_order key is put back now.
                if (pendingOrder != null) {
                    pendingOrder.setTag(null);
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
        return SellerBaseAdapter.VIEW_TYPE_ORDER_PLACE;
    }

    @Override
    public int layout() {
        return R.layout.order_place;
    }

    /**
     * Fills each view of the row from one SellerBase and rewires the order button; a null
     * sellerName is written back into the item as "".
     */
    public void bindOrderPlace(WeddingBaseViewHolder helper, SellerBase sellerBase, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        if (activity != null && bindNumberDialog == null) {
            bindNumberDialog = BindNumberDialog.getInstance(activity);
        }
        ImageView headImage = helper.getView(R.id.iv_icon);
        TextView title = helper.getView(R.id.tv_title);
        TextView price = helper.getView(R.id.tv_price);
        LinearLayout ll_price = helper.getView(R.id.ll_price);
        LinearLayout humanPriceAndDistance = helper.getView(R.id.ll);
        LinearLayout giftLayout = helper.getView(R.id.ll2);
        final TextView tv_order = helper.getView(R.id.tv_order);
        TextView tv_gift = helper.getView(R.id.tv_gift);
        TextView tv_gift_content = helper.getView(R.id.tv_gift_content);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView type = helper.getView(R.id.tv_type);
        TextView tv_desk = helper.getView(R.id.tv_desk);
        AutoLineLayout autoLinearLayout = helper.getView(R.id.at_tag);
        RatingBar ratingBar = helper.getView(R.id.rating_star);
        TextView tv_order_count = helper.getView(R.id.tv_order_count);
        TextView tv_diary_count = helper.getView(R.id.tv_diary_count);
        // The first bind of a given view saves the layout's label under the tv_order key. Later
        // binds find it already set, so the saved label stays the unbooked text even while the
        // button shows the booked one.
        if (tv_order.getTag(R.id.tv_order) == null) {
            tv_order.setTag(R.id.tv_order, tv_order.getText().toString());
        }
        // A recycled view keeps the text of the row it last showed, so unless its plain tag names
        // this seller, the saved label is restored. For example, a view booked for seller 7 and
        // rebound to seller 9 goes back to the original label, while rebinding it to seller 7
        // keeps the booked text.
        if (!String.valueOf(sellerBase.sellerId).equals(tv_order.getTag())) {
            tv_order.setText((CharSequence) tv_order.getTag(R.id.tv_order));
        }

        // Once booked, the button opens a consultation; otherwise it submits an appointment
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for click instrumentation and must
                // stay paired around both branches.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The button text records that this row was booked. The label tested
                // here must stay identical to the one set below, or the button never switches to
                // consulting.
                if (tv_order.getText().equals("您已预约,去咨询商家")) {
                    // Already booked: asks the number-binding dialog to connect to this seller,
                    // passing the seller id twice along with BindNumberPresenter.TYPE_FOUR.
                    bindNumberDialog.requestBind(sellerBase.sellerId, sellerBase.sellerName,
                            BindNumberPresenter.TYPE_FOUR, sellerBase.sellerId, bindNumberDialog);
                } else {
                    // The label changes before the request is sent, so a second tap takes the
                    // consultation branch unless the request fails.
                    tv_order.setText("您已预约,去咨询商家");
                    // The plain tag ties the booked label to this seller id, which the check near
                    // the top of bind reads after recycling.
                    tv_order.setTag(String.valueOf(sellerBase.sellerId));
                    pendingOrder = tv_order;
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
        // The head image URL is requested at 70dp square, converted to pixels.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(sellerBase.headImage,
                ToolBox.dp2px(70.0F), ToolBox.dp2px(70.0F))).into(headImage);
        sellerBase.sellerName = sellerBase.sellerName == null ? "" : sellerBase.sellerName;
        title.setText(sellerBase.sellerName);
        if (!ToolBox.isStringEmpty(sellerBase.distances)) {
            humanPriceAndDistance.setVisibility(View.VISIBLE);
            tv_distance.setText(sellerBase.distances);
        } else {
            humanPriceAndDistance.setVisibility(View.GONE);
            tv_distance.setText("");
        }
        // An empty second category name leaves the view's previous text in place.
        if (!ToolBox.isStringEmpty(sellerBase.sellerCategorySecondName)) {
            type.setText(sellerBase.sellerCategorySecondName);
        }
        // Table text: min 10 and max 20 give "10-20桌", only min 10 gives "10桌", and only max 20
        // gives "20桌". With both zero nothing is written, and tv_desk keeps its previous text.
        StringBuilder stringBuilder = new StringBuilder();
        if (sellerBase.tableMin > 0 && sellerBase.tableMax > 0) {
            stringBuilder.append(sellerBase.tableMin);
            stringBuilder.append("-");
            stringBuilder.append(sellerBase.tableMax);
            stringBuilder.append("桌");
        } else if (sellerBase.tableMin > 0) {
            stringBuilder.append(sellerBase.tableMin);
            stringBuilder.append("桌");
        } else if (sellerBase.tableMax > 0) {
            stringBuilder.append(sellerBase.tableMax);
            stringBuilder.append("桌");
        }
        if (stringBuilder.length() > 0) {
            tv_desk.setText(stringBuilder);
        }
        // A positive minimum price shows as "¥" plus ToolBox.intToString of it; otherwise the
        // whole price block is hidden.
        if (sellerBase.priceMin > 0) {
            price.setText("¥" + ToolBox.intToString(sellerBase.priceMin));
            price.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
        } else {
            ll_price.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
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
