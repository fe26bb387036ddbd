/*
 * Binds one seller card: a cover image, a display name, an optional average price, a summary line,
 * a follow toggle, and a tap that opens a detail screen. bind writes every view from the given
 * SellerBase and installs both click listeners. The follow callback updates the button and the
 * seller's isFocused field together, so the next tap toggles from the new state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 商家卡片.
 *
 */
public class FocusSellerCardHolder {
    private ImageView coverImage;
    private FontSsTextView sellerNameView;
    private FontSsTextView summaryView;
    private FontSsTextView priceView;
    private Button focusButton;

    private View rootView;
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;

    public FocusSellerCardHolder(View rootView, PageRecord pageRecord) {
        this.rootView = rootView;
        this.pageRecord = pageRecord;
        // The root view must belong to a BaseFragmentActivity, which both the follow call and the
        // detail launches use.
        this.activity = (BaseFragmentActivity) rootView.getContext();
        initViews();
    }

    private void initViews() {
        coverImage = (ImageView) rootView.findViewById(R.id.cover_img_iv);
        sellerNameView = (FontSsTextView) rootView.findViewById(R.id.seller_name_tv);
        summaryView = (FontSsTextView) rootView.findViewById(R.id.seller_summary_tv);
        priceView = (FontSsTextView) rootView.findViewById(R.id.price_tv);
        focusButton = (Button) rootView.findViewById(R.id.focus_btn);
    }

    public void bind(final SellerBase seller) {
        // A null seller returns before any view is touched, leaving the card as its previous bind
        // left it.
        if (seller == null) {
            return;
        }

        // An isFocused value of 1 is shown as followed; any other value shows the unselected
        // state.
        focusButton.setSelected(seller.isFocused == 1);
        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The seller's isFocused value is read at click time, so it reflects any earlier
                // successful toggle.
                FocusUtils.getInstance().toggleFocus(activity, seller.sellerId, 2, seller
                        .isFocused, new FocusUtils.FocusCallback() {
                    @Override
                    public void onFocusResult(boolean success, boolean focus) {
                        // Only a successful result changes the button and isFocused; on failure,
                        // the toast wording depends on which direction was attempted.
                        if (success) {
                            if (focus) {
                                ToastUtil.showLong("关注成功");
                                if (!UserSession.isCurrentUserId(seller.userId)) {
                                    // 关注的是自己时不发通知
                                    CustomNotifier.sendCustomNotification(String
                                            .valueOf(seller.userId), "mhl_fans");
                                }
                                focusButton.setSelected(true);
                                seller.isFocused = 1;
                            } else {
                                ToastUtil.showLong("取消关注成功");
                                focusButton.setSelected(false);
                                seller.isFocused = 0;
                            }
                        } else {
                            if (focus) {
                                ToastUtil.showLong("关注失败，待会再试试吧～");
                            } else {
                                ToastUtil.showLong("取消关注失败，待会再试试吧～");
                            }
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        this.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A sellerCategoryFirstId of 2 opens the place detail screen; every other category
                // opens the seller detail screen.
                if (seller.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, pageRecord, seller.sellerId);
                } else {
                    SellerDetailActivity.start(activity, pageRecord, seller.sellerId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The image URL is sized from the cover's layout width and height, so it follows whatever
        // the layout declares.
        ViewGroup.LayoutParams coverParams = coverImage.getLayoutParams();
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(seller.headImage,
                coverParams.width, coverParams.height))
                .transform(new RoundedCornersTransformation(coverImage.getContext(), 4))
                .into(coverImage);

        // The name falls back from nickName to sellerName, then to an empty string, so text from
        // an earlier bind is cleared.
        if (!ToolBox.isStringEmpty(seller.nickName)) {
            sellerNameView.setText("" + seller.nickName);
        } else if (!ToolBox.isStringEmpty(seller.sellerName)) {
            sellerNameView.setText("" + seller.sellerName);
        } else {
            sellerNameView.setText("");
        }

        // A price of 0 or less hides the price view with INVISIBLE, which keeps its space in the
        // layout.
        if (seller.averagePrice > 0) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText("均价 ¥" + ToolBox.intToString(seller.averagePrice));
        } else {
            priceView.setVisibility(View.INVISIBLE);
        }

        // Joins city, second category and score with " | ", skipping empty parts. City "A",
        // category "B" and score 5 give "A | B | 评分5", while only category and score give "B |
        // 评分5".
        StringBuilder strBuilder = new StringBuilder();
        if (!ToolBox.isStringEmpty(seller.cityName)) {
            strBuilder.append(seller.cityName); // 地市名
        }

        if (!ToolBox.isStringEmpty(seller.sellerCategorySecondName)) {
            if (ToolBox.isStringEmpty(strBuilder.toString())) {
                strBuilder.append(seller.sellerCategorySecondName); // 二级品类名
            } else {
                strBuilder.append(" | ").append(seller.sellerCategorySecondName);
            }
        }

        if (seller.appraiseScore > 0) {// 评分
            if (ToolBox.isStringEmpty(strBuilder.toString())) {
                strBuilder.append("评分").append(seller.appraiseScore + "");
            } else {
                strBuilder.append(" | ").append("评分").append(seller.appraiseScore + "");
            }
        }

        // With no part present, the summary is hidden but keeps its space.
        if (ToolBox.isStringEmpty(strBuilder.toString())) {
            summaryView.setVisibility(View.INVISIBLE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(strBuilder.toString());
        }
    }
}
