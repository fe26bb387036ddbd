/*
 * Binds one feed row showing a diary inside a book: a title with an optional digest icon, a
 * picture strip, and a tips line that always starts with a tag icon. The adapter asks the provider
 * for its view type and layout, then calls convert for each row, which delegates to bindBookDiary.
 * The activity field is reassigned from the row's context on every bind. Picture taps read that
 * field later to open the diary detail page with the source record passed to the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;

import java.util.List;

public class DiaryInBookProvider extends BaseItemProvider<ArticleBase, BaseViewHolder> {

    /**
     * Reassigned on each bind, so click handlers created earlier use the activity from the most
     * recent bind.
     */
    private BaseFragmentActivity activity;
    private PageRecord source;

    public DiaryInBookProvider(PageRecord source) {
        this.source = source;
    }

    @Override
    public void convert(BaseViewHolder helper, ArticleBase data, int position) {
        // The adapter must supply WeddingBaseViewHolder instances, or this cast throws
        // ClassCastException.
        bindBookDiary((WeddingBaseViewHolder) helper, data, position);
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_DIARY_IN_BOOK;
    }

    @Override
    public int layout() {
        return R.layout.feed_diary_in_book;
    }

    public void bindBookDiary(WeddingBaseViewHolder holder, ArticleBase data, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        TextView title = (TextView) holder.getView(R.id.tv_title);
        String tmpTitle = data.title;
        // A non-empty recommendation wins over the title, so the data.title assignment above is
        // always replaced by one branch here.
        if (data.recommendation != null && !ToolBox.isStringEmpty(data.recommendation)) {
            tmpTitle = ToolBox.trimLeadingNewline(data.recommendation);
        } else {
            tmpTitle = ToolBox.trimLeadingNewline(data.title);
        }
        Drawable leftDrawables = activity.getResources().getDrawable(R.drawable.digest_icon);
        // Bounds are set to the drawable's minimum size because the span draws with these bounds.
        leftDrawables.setBounds(0, 0, leftDrawables.getMinimumWidth(), leftDrawables.getMinimumHeight());
        DigestIconSpan span = new DigestIconSpan(leftDrawables);
        if (ToolBox.isStringEmpty(tmpTitle)) {
            title.setText("");
        } else {
            SpannableString s = null;
            String titlestr = ToolBox.trimLeadingNewline(tmpTitle);
            // Only essenceStatus 2 gets the icon prefix; every other value shows plain text.
            if (data.essenceStatus == 2) {
                // the leading "A" is a placeholder that the icon span draws over
                s = new SpannableString("A " + titlestr);
                // The span covers index 0 only, and the following space keeps the icon apart from
                // the text.
                s.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                s = new SpannableString(titlestr);
            }
            title.setText(s);
        }

        ImageWrapper image_wrapper = (ImageWrapper) holder.getView(R.id.image_wrapper);
        image_wrapper.setFocusable(false);
        if (ToolBox.isListEmpty(data.pictures)) {
            // Visibility is set in both branches, so a recycled row never keeps a strip from a
            // diary with pictures.
            image_wrapper.setVisibility(View.GONE);
        } else {
            image_wrapper.setVisibility(View.VISIBLE);
            image_wrapper.setAdapter(new PictureBase(mContext, data.pictures) {
                @Override
                public void onImageItemClick(Context context, ImageWrapper parent, int position, List<Picture> pictures) {
                    // Any picture opens the diary detail; the tapped position and list are
                    // ignored.
                    EventReporter.newEvent().addEvent("diaryDetailAlldiary").onClick();
                    DiaryDetailActivity.startWithArticleId(activity, data.articleId, source);
                }
            });
        }
        TextView tv_tips = (TextView) holder.getView(R.id.tv_tips);
        // This text is always replaced below, either cleared or rebuilt with the tag icon.
        tv_tips.setText(data.diaryTips == null ? "" : ToolBox.trimLeadingNewline(data.diaryTips));
        Drawable tipsDrawables = activity.getResources().getDrawable(R.drawable.diary_tips_tag);
        tipsDrawables.setBounds(0, 0, tipsDrawables.getMinimumWidth(), tipsDrawables.getMinimumHeight());
        DigestIconSpan tipsSpan = new DigestIconSpan(tipsDrawables);
        if (ToolBox.isStringEmpty(data.diaryTips)) {
            tv_tips.setText("");
        } else {
            String titlestr = ToolBox.trimLeadingNewline(data.diaryTips);
            // Unlike the title, the tips line gets its icon whenever it has text, regardless of
            // essenceStatus.
            SpannableString s = new SpannableString("A " + titlestr);
            s.setSpan(tipsSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_tips.setText(s);
        }

    }
}
