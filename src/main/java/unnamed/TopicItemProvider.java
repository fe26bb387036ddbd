/*
 * Binds a topic article into a two-column feed cell and opens the article on tap. bindData sizes
 * and loads the cover, then shows the title and topic text, hiding each one while keeping its
 * space when it is empty. The activity stored during binding is what onClick uses.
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
 *     desc   : 话题item.
 * </pre>
 */
public class TopicItemProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {
  private PageRecord tracker;
  private BaseFragmentActivity activity;

  public TopicItemProvider(PageRecord tracker) {
    super();
    this.tracker = tracker;
  }

  @Override public int viewType() {
    // Type 2 separates topic cells from plan (1) and goods (3) cells.
    return 2;
  }

  @Override public int layout() {
    return R.layout.seller_detail_feed_other_item;
  }

  @Override public void convert(WeddingBaseViewHolder helper, ArticleBase data, int position) {
    bindData(helper, data, position);
  }

  public void bindData(WeddingBaseViewHolder holder, ArticleBase feed, int position) {
    activity = (BaseFragmentActivity) holder.itemView.getContext();
    ImageView iv_image = holder.getView(R.id.iv_image);
    ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
    // Same sizing as the other feed cells: half of the screen less 43dp, at 4:3.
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
    TextView tv_content = holder.getView(R.id.tv_topic);
    // Empty topic text is hidden with INVISIBLE, so the cell height stays the same as a filled
    // one.
    if (!ToolBox.isStringEmpty(feed.topicContent)) {
      tv_content.setVisibility(View.VISIBLE);
      tv_content.setText(feed.topicContent);
    } else {
      tv_content.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void onClick(final WeddingBaseViewHolder helper, ArticleBase data, int position) {
    super.onClick(helper, data, position);
    // Depends on the activity captured in the last bindData.
    ArticleNavigator.open(data, activity, tracker);
  }
}
