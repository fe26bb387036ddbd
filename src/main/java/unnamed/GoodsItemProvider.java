/*
 * Binds a goods article into a two-column feed cell and opens the article when the cell is tapped.
 * convert hands each item to bindData, which sizes the cover, loads it and fills the title,
 * parameter list and colored price line. bindData also stores the host activity, and onClick later
 * reuses it, so a cell must be bound before it can be clicked.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * <pre>
 *     desc   : 商品item.
 * </pre>
 */
public class GoodsItemProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {
  private PageRecord tracker;
  private BaseFragmentActivity activity;

  public GoodsItemProvider(PageRecord tracker) {
    super();
    this.tracker = tracker;
  }

  @Override public int viewType() {
    // Type 3 tells this provider apart from the plan (1) and topic (2) providers that share
    // ArticleBase items.
    return 3;
  }

  @Override public int layout() {
    return R.layout.seller_detail_feed_goods_item;
  }

  @Override public void convert(WeddingBaseViewHolder helper, ArticleBase data, int position) {
    bindData(helper, data, position);
  }

  public void bindData(WeddingBaseViewHolder holder, ArticleBase feed, int position) {
    // Refreshed on every bind and read by onClick.
    activity = (BaseFragmentActivity) holder.itemView.getContext();
    ImageView iv_image = holder.getView(R.id.iv_image);
    ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
    // Half the screen width less 43dp, with a 4:3 cover. For example, a 1080px screen at density 3
    // gives (1080 - 129) / 2 = 475 wide and 475 * 3 / 4 = 356 high after integer division.
    int screenWidth = (ToolBox.getScreenWidth(activity) - ToolBox.dp2px(43.0F)) / 2;
    int height = screenWidth * 3 / 4;
    layoutParams.width = screenWidth;
    layoutParams.height = height;
    iv_image.setLayoutParams(layoutParams);
    ImageLoader.getInstance()
        .load(OssImageUrlBuilder.getImageUrl(feed.getCoverImage(), screenWidth, height))
        .into(iv_image);

    TextView tv_title = holder.getView(R.id.title);
    if (!ToolBox.isStringEmpty(feed.title)) {
      tv_title.setVisibility(View.VISIBLE);
      tv_title.setText(feed.title);
    } else {
      tv_title.setVisibility(View.INVISIBLE);
    }

    TextView tv_desc = holder.getView(R.id.tv_desc);
    // Names are joined with " | ", so ["A", "B", "C"] gives "A | B | C". With no parameters the
    // view is GONE and its space collapses.
    if (!ToolBox.isListEmpty(feed.paramsList)) {
      tv_desc.setVisibility(View.VISIBLE);
      StringBuilder stringBuilder = new StringBuilder();
      for (int i = 0; i < feed.paramsList.size(); i++) {
        if (i != 0) {
          stringBuilder.append(" | ");
          stringBuilder.append(feed.paramsList.get(i).getName());
        } else {
          stringBuilder.append(feed.paramsList.get(i).getName());
        }
      }
      tv_desc.setText(stringBuilder.toString());
    } else {
      tv_desc.setVisibility(View.GONE);
    }
    TextView tv_toast = holder.getView(R.id.tv_price);
    if (feed.cost > 0) {
      tv_toast.setVisibility(View.VISIBLE);
      String content;
      // Cost type 5 gets the sale label and every other type gets the rental label.
      if (feed.costType == 5) {
        content = "售卖: ¥" + feed.cost;
      } else {
        content = "租赁: ¥" + feed.cost;
      }
      SpannableString spannableString = new SpannableString(content);
      ForegroundColorSpan whiteSpan =
          new ForegroundColorSpan((activity.getResources().getColor(R.color.b1)));
      // Characters 0 and 1 (the two-character label) take color b1. The colon at index 2 keeps the
      // view's default color. Everything from index 3 on, meaning the space, ¥ and the amount, is
      // red.
      spannableString.setSpan(whiteSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ForegroundColorSpan redSpan =
          new ForegroundColorSpan((activity.getResources().getColor(R.color.color_ED3943)));
      spannableString.setSpan(redSpan, 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tv_toast.setText(spannableString);
    } else {
      tv_toast.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void onClick(final WeddingBaseViewHolder helper, ArticleBase data, int position) {
    super.onClick(helper, data, position);
    // Uses the activity saved by the last bindData call.
    ArticleNavigator.open(data, activity, tracker);
  }
}
