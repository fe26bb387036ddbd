/*
 * Fills one seller card view from a SellerBase: a cover image, a name, an optional price and
 * mention count, and an editable rating. Edits to the rating are written back into the bound
 * SellerBase, which getSeller returns. The delete button forwards to a listener that can be set at
 * any time.
 */
package unnamed;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SellerBase;

public class PublishSellerCardHolder {

    private View view;
    private ImageView coverView;
    private ImageButton deleteButton;
    private FontSsTextView nameView;
    private FontSsTextView countView;
    private AppCompatRatingBar ratingBar;

    private OnDeleteListener listener;
    private FontSsTextView priceView;
    private SellerBase seller;
    private PageRecord pageRecord;

    private BaseFragmentActivity activity;

    public PublishSellerCardHolder(View view, PageRecord pageRecord) {
        this.view = view;
        this.pageRecord = pageRecord;
        // The view's context must be a BaseFragmentActivity, or this cast throws
        // ClassCastException.
        activity = (BaseFragmentActivity) view.getContext();
        bindViews();
    }

    private void bindViews() {
        // bind views
        coverView = (ImageView) view.findViewById(R.id.cover_img);
        deleteButton = (ImageButton) view.findViewById(R.id.delete_ibtn);
        nameView = (FontSsTextView) view.findViewById(R.id.seller_name_tv);
        priceView = (FontSsTextView) view.findViewById(R.id.price_tv);
        countView = (FontSsTextView) view.findViewById(R.id.diary_count_tv);
        ratingBar = (AppCompatRatingBar) view.findViewById(R.id.add_seller_ratingbar);
    }

    /**
     * The seller must be non-null. Each call replaces the rating and click listeners, so rebinding
     * does not add extra listeners.
     */
    public void bind(SellerBase seller) {
        this.seller = seller;

        // The image URL is requested at the cover view's layout-param width and height, and then
        // rounded with radius 4.
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        ImageLoader.getInstance().load(
                OssImageUrlBuilder.getImageUrl(seller.headImage, lp.width, lp.height))
                .transform(new RoundedCornersTransformation(coverView.getContext(), 4))
                .into(coverView);

        // The name falls back from nickName to sellerName, and then to an empty string.
        if (!ToolBox.isStringEmpty(seller.nickName)) {
            nameView.setText(seller.nickName + "");
        } else if (!ToolBox.isStringEmpty(seller.sellerName)) {
            nameView.setText(seller.sellerName + "");
        } else {
            nameView.setText("");
        }

        // The price row shows only for a positive average price; for example, 3000 gives "均价
        // ¥3000".
        if (seller.averagePrice > 0) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText("均价 ¥" + seller.averagePrice);
        } else {
            priceView.setVisibility(View.GONE);

        }

        // For example, a count of 12 shows "12篇日记提及"; zero or a negative count hides the row.
        if (seller.sellerMentionDiaryCount > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + seller.sellerMentionDiaryCount + "篇日记提及");
        } else {
            countView.setVisibility(View.GONE);
        }

        // A score of 0 is replaced with 5 on the caller's SellerBase object itself, not only in
        // the view.
        if (this.seller.myScore == 0) {
            this.seller.myScore = 5f;
        }
        ratingBar.setRating(seller.myScore);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The chosen rating is stored on the bound seller, so getSeller reflects what the
                // user picked.
                PublishSellerCardHolder.this.seller.myScore = v;
                ratingBar.setRating(PublishSellerCardHolder.this.seller.myScore);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may be called before or after
                // bind.
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });

    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null until bind has been called.
     */
    public SellerBase getSeller() {
        return seller;
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
