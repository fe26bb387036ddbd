/*
 * Builds the header block above search results, which can show an ad card, a seller card, or both,
 * from a GetSearchADResponse.SearchAdBean. getView inflates the layout once and looks up its child
 * views, so it must be called before bind, which reads those views. bind fills or hides each card
 * depending on which part of the ad is present, then shows the whole header only if at least one
 * card is visible. Clicks on either card report the same ad click event before navigating.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.GetSearchADResponse;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class SearchHeaderAdView {

    private View rootView;

    private RecItem recItem;
    private SellerBase seller;

    private CardView adCard;
    private LinearLayout sellerLayout;

    private ImageView adImage;
    private ImageView sellerIcon;

    private FontSsTextView titleView;
    private RatingBar ratingBar;
    private FontSsTextView diaryCountView;
    private FontSsTextView orderCountView;
    private AutoLineLayout recLayout;

    private CardView cardView;

    private final BaseFragmentActivity activity;

    public SearchHeaderAdView(Context context) {
        activity = (BaseFragmentActivity) context;
    }


    /**
     * Inflates on the first call and reuses that root afterwards, but hides it and repeats the
     * view lookups on every call, so calling it again after bind hides the header until the next
     * bind.
     */
    public View getView() {
        if (rootView == null) {
            // Inflated with no parent, so the caller decides where it is attached.
            rootView = LayoutInflater.from(activity).inflate(R.layout.search_header_ad, null, false);
        }

        rootView.setVisibility(View.GONE);

        cardView = rootView.findViewById(R.id.card_view);

        titleView = rootView.findViewById(R.id.tv_title);
        recLayout = rootView.findViewById(R.id.rec_layout);
        ratingBar = rootView.findViewById(R.id.rating_star);
        orderCountView = rootView.findViewById(R.id.tv_order_count);
        diaryCountView = rootView.findViewById(R.id.tv_diary_count);

        sellerLayout = rootView.findViewById(R.id.root_seller);
        adCard = rootView.findViewById(R.id.root_ad);

        sellerIcon = rootView.findViewById(R.id.iv_icon);
        adImage = rootView.findViewById(R.id.iv_ad);

        return rootView;
    }

    public void bind(GetSearchADResponse.SearchAdBean ad) {

        if (ad.recItem != null) {
            recItem = ad.recItem;
            adCard.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = adImage.getLayoutParams();

            // Prefers recItem.image, falls back to the activity image, and stays empty if neither
            // is set.
            String imgUrl = "";
            if (!ToolBox.isStringEmpty(recItem.image)) {
                imgUrl = recItem.image;
            } else if (!CollectionUtil.isNull(recItem.activity) && !ToolBox.isStringEmpty(recItem.activity.imgUrl)) {
                imgUrl = recItem.activity.imgUrl;
            }

            // The requested size comes from the image view's layout params, so the URL asks for
            // the size set in the layout.
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(imgUrl, params.width, params.height))
                    .into(adImage);
            // The listener reads the recItem field at click time, so a later bind changes where an
            // existing listener navigates.
            adCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    trackAdClick();
                    RecItemClickRouter.route(activity, recItem, activity.getCurrentPage());
                }
            });

        } else {
            adCard.setVisibility(View.GONE);
        }

        // The seller card is handled independently of the ad card; either, both or neither may
        // show.
        if (ad.seller != null) {
            sellerLayout.setVisibility(View.VISIBLE);

            seller = ad.seller;

            ViewGroup.LayoutParams params = sellerIcon.getLayoutParams();

            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(seller.headImage, params.width, params.height))
                    .into(sellerIcon);

            if (!ToolBox.isStringEmpty(seller.sellerName)) {
                titleView.setText(seller.sellerName);
            } else {
                titleView.setText("");
            }

            ratingBar.setStar(seller.appraiseScore);
            diaryCountView.setText(String.valueOf(seller.diaryCount) + "篇日记");
            orderCountView.setText(String.valueOf(seller.appointTotalCount) + "人预约");

            if (!ToolBox.isListEmpty(seller.recommendWords)) {
                recLayout.setVisibility(View.VISIBLE);
                // Old word views are cleared first so repeated binds don't pile up.
                recLayout.removeAllViews();
                recLayout.setOneLine(true);
                // 最多显示2个
                int size = seller.recommendWords.size() > 2 ? 2 : seller.recommendWords.size();
                // Example: five recommend words give size 2, so only the first two are inflated;
                // one word gives size 1.
                for (int i = 0; i < size; i++) {
                    View view = ToolBox.getActivityLayoutInflater(activity)
                            .inflate(R.layout.place_rec_text_item, recLayout, false);
                    TextView textOne = view.findViewById(R.id.tv_rec_one);
                    textOne.setText(seller.recommendWords.get(i));
                    recLayout.addView(view);
                }
            } else {
                recLayout.setVisibility(View.GONE);
            }

            sellerLayout.setOnClickListener(v -> onSellerClick(v));

        } else {
            sellerLayout.setVisibility(View.GONE);
        }


        // Root visibility follows the two cards; with recItem and seller both null the whole
        // header stays gone.
        if (adCard.getVisibility() == View.VISIBLE || sellerLayout.getVisibility() == View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }

    }

    private void onSellerClick(View view) {
        trackAdClick();
        // A first-level category id of 2 opens the place detail screen; any other value opens the
        // seller detail screen.
        if (seller.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity,activity.getCurrentPage(),seller.sellerId);
        } else {
            SellerDetailActivity.start(activity,activity.getCurrentPage(),seller.sellerId);
        }
    }

    /**
     * Both card clicks report this one event, so ad and seller clicks are not told apart.
     */
    private void trackAdClick() {
        EventReporter.newEvent()
                .addEvent("searchResultAdvertise")
                .onClick();
    }

}
