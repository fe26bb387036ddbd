/*
 * Binds a wedding-plan article into a two-column feed cell and opens the article when the cell is
 * tapped. bindData sizes and loads the cover, sets the title and builds a price and headcount
 * line. It also stores the host activity, which onClick reuses.
 */
package unnamed;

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
 *     desc   : 婚礼策划item.
 * </pre>
 */
public class PlanItemProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {
  private PageRecord tracker;
  private BaseFragmentActivity activity;

  public PlanItemProvider(PageRecord tracker) {
    super();
    this.tracker = tracker;
  }

  @Override public int viewType() {
    // Type 1 separates plan cells from goods (3) and topic (2) cells.
    return 1;
  }

  @Override public int layout() {
    return R.layout.seller_detail_feed_plan_item;
  }

  @Override public void convert(WeddingBaseViewHolder helper, ArticleBase data, int position) {
    bindData(helper, data, position);
  }

  public void bindData(WeddingBaseViewHolder holder, ArticleBase feed, int position) {
    activity = (BaseFragmentActivity) holder.itemView.getContext();
    ImageView iv_image = holder.getView(R.id.iv_image);
    ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
    // This uses the same two-column, 4:3 cover sizing as the goods and topic cells.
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
    StringBuilder stringBuilder = new StringBuilder();
    // Cost 5000 with caseSize 20 gives "¥5000 | 20人". With only caseSize 20 the line is "20人".
    // When both are zero, the line is empty and the view becomes invisible.
    if (feed.cost > 0) {
      stringBuilder.append("¥");
      stringBuilder.append(feed.cost);
    }
    if (feed.caseSize > 0) {
      if (stringBuilder.length() > 0) {
        stringBuilder.append(" | ");
        stringBuilder.append(feed.caseSize);
        stringBuilder.append("人");
      } else {
        stringBuilder.append(feed.caseSize);
        stringBuilder.append("人");
      }
    }
    if (stringBuilder.length() > 0) {
      tv_desc.setVisibility(View.VISIBLE);
      tv_desc.setText(stringBuilder.toString());
    } else {
      tv_desc.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void onClick(final WeddingBaseViewHolder helper, ArticleBase data, int position) {
    super.onClick(helper, data, position);
    // Uses the activity captured during the most recent bindData.
    ArticleNavigator.open(data, activity, tracker);
  }
}
