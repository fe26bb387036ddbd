/*
 * Binds one diary article into a list row and routes taps on it, in a normal mode or a draft mode
 * chosen at construction. convert delegates to bindItem, which fills the user-info and bottom-bar
 * helpers, the picture strip, the phase and cost labels, and a content text built from spans. In
 * draft mode, taps open the diary editor and the user-info area offers deletion, which runs
 * showDeleteDraftDialog, then deleteDraft, then posts DeleteDraftEvent on EventBus. The activity
 * field is refreshed on every bind and is what the dialogs, navigation and the row click use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.eventbus.DeleteDraftEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PictureList;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.publish.diary.PublishDiaryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiaryListProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {
    /**
     * Page record passed to every helper, screen launch and navigation call made from this
     * provider.
     */
    private PageRecord pageInfo;
    /**
     * Reassigned from the row's context on each bind; the row click, the delete dialog and the
     * request callbacks use whichever activity was stored last.
     */
    private BaseFragmentActivity activity;
    /**
     * Fixed at construction; it switches taps between the editor and the detail screen and turns
     * on the delete listener.
     */
    private boolean isDraftMode;

    @Override
    public int layout() {
        return R.layout.view_diary_list_item;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_DIARY_LIST_ITEM;
    }

    public DiaryListProvider(PageRecord pageInfo, boolean draftMode) {
        this.pageInfo = pageInfo;
        isDraftMode = draftMode;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase item, int position) {
        bindItem(helper, item, position);
    }

    public void bindItem(WeddingBaseViewHolder holder, ArticleBase data, int position) {
        // The cast requires the row to be hosted by a BaseFragmentActivity; any other context type
        // throws ClassCastException here.
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        final ArticleBase article = data;
        // Built and bound for every item, including draft mode, where its container is then
        // hidden.
        ArticleActionClickListener listener = new ArticleActionClickListener(holder.getView(R.id.view_bottom_bar_container), pageInfo);
        String what = pageInfo.pageName;
        ArticleItemHolder itemHolder;
        // Draft rows hide the bottom bar and build the user-info helper with 2 instead of 0,
        // adding a delete listener that asks before deleting this article's draft.
        if (isDraftMode) {
            holder.getView(R.id.view_bottom_bar_container).setVisibility(View.GONE);
            itemHolder = new ArticleItemHolder(holder.getView(R.id.view_userinfo_container), pageInfo, 2);
            itemHolder.setDeleteListener(new ArticleItemHolder.OnItemDeleteListener() {
                @Override
                public void onItemDelete(int position) {
                    // The position argument is ignored; the article captured from this bind
                    // identifies the draft.
                    showDeleteDraftDialog(article.articleId);
                }
            });
        } else {
            itemHolder = new ArticleItemHolder(holder.getView(R.id.view_userinfo_container), pageInfo, 0);
        }
        itemHolder.bindArticle(article);
        listener.bindArticle(article);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvMoment = (TextView) holder.getView(R.id.moment);
        TextView costTv = (TextView) holder.getView(R.id.cost);


        ImageWrapper imageWrapper = (ImageWrapper) holder.getView(R.id.image_wrapper);
        imageWrapper.setFocusable(false);
        // A picture list that ToolBox.isListEmpty reports as empty hides the strip; both branches
        // set visibility because the holder's views are reused across items.
        if (ToolBox.isListEmpty(article.pictures)) {
            imageWrapper.setVisibility(View.GONE);
        } else {
            imageWrapper.setVisibility(View.VISIBLE);
            imageWrapper.setAdapter(new PictureBase(mContext, article.pictures) {
                @Override
                public void onImageItemClick(Context context, ImageWrapper parent, int position, List<Picture> pictureList) {
                    // Image taps follow the same mode split as text taps, but only the normal-mode
                    // path also posts NewScanArticleEvent with the article id.
                    if (isDraftMode) {
                        PublishDiaryActivity.startDiaryWithArticle(activity, pageInfo, article.articleId);
                    } else {
                        DiaryDetailActivity.startWithArticleId(activity, article.articleId, pageInfo);
                        EventBus.getDefault().post(new NewScanArticleEvent(article.articleId));
                    }
                }
            });
        }

        // The phase label needs both a topic and its name; if either is null, the label is hidden.
        if (article.phaseTopic == null || article.phaseTopic.name == null) {
            tvMoment.setVisibility(View.GONE);
        } else {
            tvMoment.setVisibility(View.VISIBLE);
            tvMoment.setText("阶段：" + article.phaseTopic.name);
        }

        // A positive cost is shown as the number, so 300 gives the label followed by 300. Exactly
        // 0 shows the free label, and a negative cost hides the view.
        if (article.cost > 0) {
            costTv.setVisibility(View.VISIBLE);
            costTv.setText("花费：" + article.cost);
        } else if (article.cost == 0) {
            costTv.setVisibility(View.VISIBLE);
            costTv.setText("花费：免费");
        } else {
            costTv.setVisibility(View.GONE);
        }
        // The drawable is sized to its minimum width and height before being wrapped in the icon
        // span used by the content text below.
        Drawable digestDrawable = activity.getResources().getDrawable(R.drawable.digest_icon);
        digestDrawable.setBounds(0, 0, digestDrawable.getMinimumWidth(), digestDrawable.getMinimumHeight());
        DigestIconSpan digestIconSpan = new DigestIconSpan(digestDrawable);
        // Three cases, decided by which of title and first row are non-empty; if both are empty,
        // no branch runs and this call sets neither tvContent's text nor its typeface.
        if (!ToolBox.isStringEmpty(article.title) && !ToolBox.isStringEmpty(article.diaryFirstRow)) {
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            SpannableString span;
            // For essenceStatus 2, a placeholder "A" is prepended at index 0 and covered by the
            // icon span, so the bold span grows by one: with title "Day" the text is "ADay\n..."
            // and bold covers indices 0 to 4.
            if (article.essenceStatus == 2) {
                span = new SpannableString("A" + article.title + "\n" + article.diaryFirstRow);
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, article.title.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                span.setSpan(digestIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                span = new SpannableString(article.title + "\n" + article.diaryFirstRow);
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, article.title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            tvContent.setText(span);

        } else if (!ToolBox.isStringEmpty(article.title) && ToolBox.isStringEmpty(article.diaryFirstRow)) {
            // With only a title, the whole text is bolded through the typeface rather than a span.
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            SpannableString span;
            if (article.essenceStatus == 2) {
                span = new SpannableString("A" + article.title);
                span.setSpan(digestIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                span = new SpannableString(article.title);
            }
            tvContent.setText(span);
        } else if (ToolBox.isStringEmpty(article.title) && !ToolBox.isStringEmpty(article.diaryFirstRow)) {
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            SpannableString span;
            if (article.essenceStatus == 2) {
                span = new SpannableString("A" + article.diaryFirstRow);
                span.setSpan(digestIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                span = new SpannableString(article.diaryFirstRow);
            }
            tvContent.setText(span);
        }
        // Text taps repeat the image-tap routing but post no NewScanArticleEvent; the
        // instrumentation enter and exit calls bracket the handler.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isDraftMode) {
                    PublishDiaryActivity.startDiaryWithArticle(activity, pageInfo, article.articleId);
                } else {
                    DiaryDetailActivity.startWithArticleId(activity, article.articleId, pageInfo);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Builds a new dialog on each call, with the title shown and the content hidden; the one
     * listener passed runs deleteDraft for the captured id and then dismisses the dialog.
     */
    private void showDeleteDraftDialog(final long articleId) {
        //显示删除对话框
        final CenterMessageDialog deleteDraftDialog = new CenterMessageDialog(activity);
        deleteDraftDialog.setCanceledOnTouchOutside(true);
        deleteDraftDialog.setTitle("确认删除草稿？");
        deleteDraftDialog.hideContent();
        deleteDraftDialog.setContentColor(Color.RED);
        deleteDraftDialog.showTwoButtons("", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                deleteDraft(articleId);
                deleteDraftDialog.dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void deleteDraft(long articleId) {
        // The loading indicator is dismissed once the request finishes, whatever the result. On
        // success DeleteDraftEvent is posted with no toast.
        activity.showLoading(true);
        WeddingApi.deleteDiary(articleId, new ResponseCallback() {
            @Override
            public void onResponse(Object base, String message, int statusCode) {
                handleSuccess((RootPojo) base, message, statusCode);
            }

            @Override
            public void onFailure(Throwable error) {
                activity.dismissLoading();
                ToastUtil.showLong("删除失败，请重试");
            }

            @Override
            public void onError(Object data, String message, int code) {
                // The base error handling runs first, then the loading indicator is dismissed.
                super.onError(data, message, code);
                activity.dismissLoading();
            }

            public void handleSuccess(RootPojo baseRootPojo, String message, int statusCode) {
                // Loading is dismissed and DeleteDraftEvent(true) is posted only when the response
                // object is non-null and reports success; otherwise this method does nothing.
                if (null != baseRootPojo && baseRootPojo.isSuccess()) {
                    activity.dismissLoading();
                    EventBus.getDefault().post(new DeleteDraftEvent(true));
                }
            }
        });
    }

    /**
     * Row taps hand the item to ArticleNavigator with the stored activity and mode; a null item
     * skips navigation, but the ClickSpanMovementMethod clicked flag is reset to false either way.
     */
    @Override
    public void onClick(WeddingBaseViewHolder holder, ArticleBase item, int position) {
        if (item != null) {
            ArticleNavigator.open(item, activity ,pageInfo, isDraftMode);
        }
        ClickSpanMovementMethod.getInstance().setClicked(false);
    }

    /**
     * Repeatedly replaces each "\n\n" with " \n" until no double newline is left: "a\n\n\nb"
     * becomes "a \n\nb" after one pass and "a  \nb" after the second. str must not be null.
     */
    private String normalizeNewlines(String str) {
        if (str.contains("\n\n")) {
            return normalizeNewlines(str.replaceAll("\n\n", " \n"));
        } else {
            return str;
        }
    }

    /**
     * Copies each Picture's url, width and height into a PictureList, with null as the second
     * argument; returns null when the article's picture list is null and an empty list when it is
     * empty.
     */
    public ArrayList<PictureList> toPictureList(ArticleBase item) {
        List<Picture> pictures = item.pictures;
        ArrayList<PictureList> list = null;
        if (pictures != null) {
            list = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                Picture p = pictures.get(i);
                PictureList pl = new PictureList(p.url, null, p.width, p.height);
                list.add(pl);
            }
        }
        return list;
    }

}
