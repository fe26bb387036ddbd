/*
 * Shows the sellers related to a diary in a fixed category order and keeps their follow state in
 * step with FocusEvent posts on EventBus. The constructor registers the holder before building its
 * views, so unregisterBus must be called when the page closes to drop that registration. bind
 * sorts the diary's related merchants and hands them, together with the diary, to the adapter.
 * onEvent updates isFocused on matching rows and redraws the list. The inner SellerAdapter renders
 * a seller row whose follow button goes through toggleFocus; toggleFocus checks the login session,
 * calls FocusUtils and posts the resulting FocusEvent.
 */
package unnamed;

import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

// 相关服务商
public class RelatedSellerHolder {

    private View itemView;
    private RecyclerView recyclerView;

    private PageRecord statInfo;
    private BaseFragmentActivity activity;

    private SellerBaseAdapter sellerAdapter;

    public RelatedSellerHolder(View itemView, PageRecord statInfo) {
        // From this point on, the instance receives every FocusEvent posted to the default bus,
        // including those posted by its own toggleFocus.
        EventBus.getDefault().register(this);
        this.itemView = itemView;
        this.statInfo = statInfo;
        this.activity = (BaseFragmentActivity) itemView.getContext();
        initViews();
    }

    private void initViews() {
        recyclerView = itemView.findViewById(R.id.relate_seller_recyclerview);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        // The adapter is built in the in-diary seller view type, without a chat button, and with
        // the page record that row clicks pass on.
        sellerAdapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(statInfo)
                .setViewType(SellerBaseAdapter.VIEW_TYPE_SELLER_IN_DIARY)
                .setHasChatButton(false).build();
        recyclerView.setAdapter(sellerAdapter);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(5)));

        sellerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SellerBase seller = (SellerBase) adapter.getData().get(position);
                // First-level category 2 opens the place detail screen, and every other category
                // opens the seller detail screen. Both use sellerId.
                if (seller.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, statInfo, seller.sellerId);
                } else {
                    SellerDetailActivity.start(activity, statInfo, seller.sellerId);
                }
            }
        });
    }

    /**
     * relatedMerchant must be non-null, because sortSellers iterates it directly.
     */
    public void bind(DiaryDetail diaryDetail) {
        List<SellerBase> sellers = sortSellers(diaryDetail.relatedMerchant);
        sellerAdapter.setNewData(sellers);
        sellerAdapter.setDiaryDetail(diaryDetail);
    }

    // 按固定的分类顺序排列商家
    public List<SellerBase> sortSellers(List<SellerBase> sellers) {
        // The result is built with one pass per category in the order 1, 2, 10, 9, 4, 5, 8, 3, and
        // input order is kept within each category. Sellers in any other category are not
        // included. For example, sellers with categories [3, 7, 1] come out as the category-1
        // seller followed by the category-3 seller; the category-7 seller is absent.
        List<SellerBase> sortedSellers = new ArrayList<>();
        sortedSellers.addAll(filterByCategory(sellers, 1));
        sortedSellers.addAll(filterByCategory(sellers, 2));
        sortedSellers.addAll(filterByCategory(sellers, 10));
        sortedSellers.addAll(filterByCategory(sellers, 9));
        sortedSellers.addAll(filterByCategory(sellers, 4));
        sortedSellers.addAll(filterByCategory(sellers, 5));
        sortedSellers.addAll(filterByCategory(sellers, 8));
        sortedSellers.addAll(filterByCategory(sellers, 3));
        return sortedSellers;
    }

    /**
     * A linear scan that keeps the sellers whose first-level category equals categoryId, in their
     * original order. A seller listed twice in the input appears twice here.
     */
    private List<SellerBase> filterByCategory(List<SellerBase> sellers, int categoryId) {
        List<SellerBase> filteredSellers = new ArrayList<>();
        for (SellerBase seller : sellers) {
            if (seller.sellerCategoryFirstId == categoryId) {
                filteredSellers.add(seller);
            }
        }
        return filteredSellers;
    }

    private void toggleFocus(final SellerBase seller) {
        // Without a valid session, the user is sent to login with request code 110 and no follow
        // request is made.
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, 110);
            return;
        }

        // The seller's current isFocused value is passed along. The callback reports whether the
        // request succeeded and, per the existing note, the follow state afterwards.
        FocusUtils.getInstance().toggleFocus(activity, seller.sellerId, 2, seller.isFocused,
                new FocusUtils.FocusCallback() {
                    @Override
                    public void onFocusResult(boolean isSuccess, boolean isFocused) {
                        //isFocused 代表 是否关注了userId
                        if (isSuccess) {
                            // Nothing changes when isSuccess is false. On success, the new state
                            // is posted as a FocusEvent keyed by userId, which this holder's
                            // onEvent also receives, and the seller's local flag is updated. A
                            // notification goes out only when the followed user is not the current
                            // user.
                            if (isFocused) {
                                EventBus.getDefault().post(new FocusEvent(true, seller.userId, true));
                                seller.isFocused = 1;
                                ToastUtil.showLong("关注成功");
                                if (!UserSession.isCurrentUserId(seller.userId))
                                    CustomNotifier.sendCustomNotification(String.valueOf(seller.userId), "mhl_fans");
                            } else {
                                EventBus.getDefault().post(new FocusEvent(false, seller.userId, true));
                                ToastUtil.showLong("取消关注成功");
                                seller.isFocused = 0;
                            }
                        }
                    }
                });

    }

    /**
     * 关注后回调刷新数据
     *
     * @param focusEvent
     */
    public void onEvent(FocusEvent focusEvent) {
        // Sellers are matched by userId, not sellerId, and every matching row is updated. The list
        // is redrawn only when the event's getResult() is true and at least one row matched.
        List<SellerBase> data = sellerAdapter.getData();
        boolean refresh = false;
        if (focusEvent != null && focusEvent.getResult()) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                SellerBase seller = data.get(i);
                if (seller != null && seller.userId == (focusEvent.getId())) {
                    if (focusEvent.isFocus()) {
                        seller.isFocused = 1;
                    } else {
                        seller.isFocused = 0;
                    }
                    refresh = true;
                }
            }
        }
        if (refresh) {
            sellerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 页面退出时注销EventBus
     */
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * Row renderer for one seller: cover image, display name, tag, price text, mention count,
     * follow button and rating bar.
     */
    class SellerAdapter extends BaseQuickAdapter<SellerBase, WeddingBaseViewHolder> {

        public SellerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, SellerBase seller) {
            ImageView imageView = helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The image URL is requested at the image view's layout width and height, so its
            // layout params must already be set when the row binds.
            ImageLoader.getInstance().placeholder(R.drawable.default_logo_grey)
                    .load(OssImageUrlBuilder.getImageUrl(seller.headImage, params.width, params.height))
                    .transform(new RoundedCornersTransformation(imageView.getContext(), 4))
                    .into(imageView);

            // The name falls back from sellerName to nickName and then to an empty string, so a
            // reused row never keeps the previous seller's name.
            if (!ToolBox.isStringEmpty(seller.sellerName)) {
                helper.setText(R.id.seller_name_tv, seller.sellerName);
            } else if (!ToolBox.isStringEmpty(seller.nickName)) {
                helper.setText(R.id.seller_name_tv, seller.nickName);
            } else {
                helper.setText(R.id.seller_name_tv, "");
            }

            if (seller.isExpro == 1) {
                helper.setVisibleOrGone(R.id.wedding_tag, true);
            } else {
                helper.setVisibleOrGone(R.id.wedding_tag, false);
            }

            // Category 2 shows a per-table range. With priceMin 100 and priceMax 300, the text is
            // ¥, the formatted min, a dash, ¥, the formatted max and then /桌. With only priceMax
            // 300, it is ¥, the max and /桌. With neither value, the text is empty. Other
            // categories show the average price only when it is positive.
            if (seller.sellerCategoryFirstId == 2) {
                StringBuilder priceString = new StringBuilder();
                if (seller.priceMin > 0) {
                    priceString.append("¥");
                    priceString.append(ToolBox.intToString(seller.priceMin));
                }
                if (seller.priceMax > 0) {
                    if (priceString.length() > 0) {
                        priceString.append("-");
                        priceString.append("¥");
                        priceString.append(ToolBox.longToString(seller.priceMax));
                    } else {
                        priceString.append("¥");
                        priceString.append(ToolBox.longToString(seller.priceMax));
                    }
                }
                if (priceString.length() > 0) {
                    priceString.append("/桌");
                }
                if (priceString.length() > 0) {
                    helper.setText(R.id.price_tv, priceString.toString());
                } else {
                    helper.setText(R.id.price_tv, "");
                }
            } else {
                if (seller.averagePrice > 0) {
                    String priceAvg = "均价 " + "¥" + ToolBox.intToString(seller.averagePrice);
                    helper.setText(R.id.price_tv, priceAvg);
                } else {
                    helper.setText(R.id.price_tv, "");
                }
            }

            if (seller.sellerMentionDiaryCount > 0) {
                helper.setVisibleOrGone(R.id.diary_count_tv, true);
                helper.setText(R.id.diary_count_tv, seller.sellerMentionDiaryCount + "篇日记提及");
            } else {
                helper.setVisibleOrGone(R.id.diary_count_tv, false);
            }

            TextView focusTv = helper.getView(R.id.focus_btn);
            // Any isFocused value other than 0 is drawn as followed.
            if (seller.isFocused == 0) {
                focusTv.setText("关注");
                focusTv.setBackgroundResource(R.drawable.bg_fff9f9_round20);
                focusTv.setTextColor(mContext.getResources().getColor(R.color.color_ED3943));
            } else {
                focusTv.setText("已关注");
                focusTv.setBackgroundResource(R.color.white);
                focusTv.setTextColor(mContext.getResources().getColor(R.color.b3));
            }
            // The listener is replaced on every bind, so a tap always toggles the seller currently
            // shown in that row.
            focusTv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            toggleFocus(seller);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

            AppCompatRatingBar sellerRatingBar = helper.getView(R.id.add_seller_ratingbar);

            // A zero score is written back into the seller as 5. This changes the model object as
            // well as the five stars shown.
            if (seller.myScore == 0) {
                seller.myScore = 5;
            }
            sellerRatingBar.setRating(seller.myScore);
            // The bar is for display only and takes neither focus nor clicks.
            sellerRatingBar.setFocusable(false);
            sellerRatingBar.setClickable(false);

        }
    }


}
