/*
 * Binds one cell of a two-column grid of similar diaries. The cell shows a cover image sized to
 * the picture's aspect ratio, an optional stage label, a title with an optional digest icon, the
 * author's avatar and nickname, a praise counter and a video marker. The adapter calls convert for
 * each cell and onClick for taps on the whole cell. Both delegate to overloads that take
 * WeddingBaseViewHolder. Cover, cell and praise taps open the diary detail page through the
 * activity field that bindSimilarDiary refreshes on every bind. Avatar and nickname taps route to
 * a place, seller or user page depending on the author's certificate fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

public class SimilarDiaryProvider extends BaseItemProvider<ArticleBase,BaseViewHolder> {
    /**
     * Overwritten from the item view's context on every bind. The onClick overload and all
     * listeners read it at tap time, so they need at least one earlier bind.
     */
    private BaseFragmentActivity activity;
    private PageRecord source;
    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_SIMILAR_DIARY;
    }

    @Override
    public void convert(BaseViewHolder helper, ArticleBase data, int position) {
        bindSimilarDiary((WeddingBaseViewHolder) helper,data,position);
    }

    @Override
    public int layout() {
        return R.layout.similar_diary_item_in_detail;
    }

    @Override
    public void onClick(BaseViewHolder helper, ArticleBase data, int position) {
        // The cast selects the public overload taking WeddingBaseViewHolder rather than calling
        // this method again.
        onClick((WeddingBaseViewHolder) helper,data,position);
    }
    public SimilarDiaryProvider(PageRecord source) {
        this.source = source;
    }


    public void bindSimilarDiary(WeddingBaseViewHolder holder, final ArticleBase data, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        Picture picture = null;
        ImageView cover_image = (ImageView) holder.getView(R.id.cover_img);
        ViewGroup.LayoutParams params = cover_image.getLayoutParams();
        // The screen width minus 30dp of spacing, split over two columns. For example, with a
        // 1080px screen and dp2px(30) returning 90, the width is (1080 - 90) / 2 = 495.
        final int imageWidthPx = (int) Math.ceil((ToolBox.getAppScreenWidth() - ToolBox.dp2px(30)) / 2);
        String coverUrl = "";
        // Only the first picture is used, and only if its url is non-empty; otherwise the cell
        // falls back to a square box.
        if (!ToolBox.isListEmpty(data.pictures) && !ToolBox.isStringEmpty(data.pictures.get(0).url)) {
            picture = data.pictures.get(0);
            coverUrl = picture.url;
            // A zero dimension gives a square cell, which also avoids dividing by zero below.
            if (picture.width == 0 || picture.height == 0) {
                params.height = imageWidthPx;
            } else {
                // keep the aspect ratio, but never taller than twice the width
                params.height = (int) Math.ceil(imageWidthPx * picture.height / picture.width);
                if (params.height > 2 * imageWidthPx) {
                    params.height = 2 * imageWidthPx;
                } else {
                    params.height = (int) Math.ceil(imageWidthPx * picture.height / picture.width);
                }
            }
        } else {
            params.height = imageWidthPx;
        }
        // With a known picture, the URL builder also gets the source size. Without one, only the
        // target box is passed.
        if (picture != null) {
            ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(coverUrl, imageWidthPx, params.height, picture.width, picture.height))
                    .resize(imageWidthPx, params.height).into(cover_image);
        } else {
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(coverUrl, imageWidthPx, params.height))
                    .resize(imageWidthPx, params.height).into(cover_image);
        }

        // Opening from the cover also posts NewScanArticleEvent, the same as a whole-cell tap.
        cover_image.setOnClickListener(v -> openDiaryFromView(data, v));
        if (data.phaseTopic != null) {
            // The stage label is shown only when the diary has a phase topic. Its tap opens the
            // all-diary list for that topic's id.
            holder.setVisibleOrGone(R.id.stage_tv, true);
            holder.setText(R.id.stage_tv, data.phaseTopic.name);
        } else {
            holder.setVisibleOrGone(R.id.stage_tv, false);
        }
        holder.getView(R.id.stage_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each enter call pairs with an exit call around the handler body.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HomeAllDiaryActivity.start((BaseFragmentActivity) mContext, source, data.phaseTopic.topicId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        FontSsTextView feed_tile = (FontSsTextView) holder.getView(R.id.title_tv);
        String tmpTitle = data.title;
        // The title logic matches the feed row: a non-empty recommendation wins over the title.
        if (data.recommendation != null && !ToolBox.isStringEmpty(data.recommendation)) {
            tmpTitle = ToolBox.trimLeadingNewline(data.recommendation);
        } else {
            tmpTitle = ToolBox.trimLeadingNewline(data.title);
        }
        Drawable leftDrawables = activity.getResources().getDrawable(R.drawable.digest_icon);
        leftDrawables.setBounds(0, 0, leftDrawables.getMinimumWidth(), leftDrawables.getMinimumHeight());
        DigestIconSpan span = new DigestIconSpan(leftDrawables);
        if (ToolBox.isStringEmpty(tmpTitle)) {
            feed_tile.setText("");
        } else {
            SpannableString s = null;
            String titlestr = ToolBox.trimLeadingNewline(tmpTitle);
            // Only essenceStatus 2 adds the digest icon.
            if (data.essenceStatus == 2) {
                // the leading "A" is a placeholder that the icon span draws over
                s = new SpannableString("A " + titlestr);
                s.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                s = new SpannableString(titlestr);
            }
            feed_tile.setText(s);
        }
        if (data.user != null) {
            // Avatar and nickname are hidden together when no user is attached.
            holder.setVisibleOrGone(R.id.header_img, true);
            holder.setVisibleOrGone(R.id.nickname_tv, true);
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.user.headImage,
                    ToolBox.dp2px(20f), ToolBox.dp2px(20f)))
                    .placeholder(R.drawable.headicon_default).into((ImageView) holder.getView(R.id.header_img));
            holder.setText(R.id.nickname_tv, "" + data.user.nickName);
        } else {
            holder.setVisibleOrGone(R.id.header_img, false);
            holder.setVisibleOrGone(R.id.nickname_tv, false);
        }


        // These listeners are attached even when the views are hidden; openAuthorPage does nothing
        // for a null user.
        holder.getView(R.id.header_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openAuthorPage(data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.getView(R.id.nickname_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openAuthorPage(data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        FontSsTextView praise_count_tv = (FontSsTextView) holder.getView(R.id.praise_count_tv);
        praise_count_tv.setText(ToolBox.formatCount(data.praisedCount));
        // isPraised 1 switches to the highlighted icon and red text; any other value shows the
        // normal icon and dark text.
        if (data.isPraised == 1) {
            praise_count_tv.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable
                    (R.drawable.feed_zan_icon_small_pro), null, null, null);
            praise_count_tv.setTextColor(activity.getResources().getColor(R.color.color_ED3943));
        } else {
            praise_count_tv.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable
                    (R.drawable.feed_zan_icon_small_nor), null, null, null);
            praise_count_tv.setTextColor(activity.getResources().getColor(R.color.color_383838));
        }
        if (data.isIncludeVideo == 1) {
            holder.setVisibleOrGone(R.id.video_play_icon, true);
        } else {
            holder.setVisibleOrGone(R.id.video_play_icon, false);
        }
        praise_count_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Rapid repeat taps are dropped. A user without a valid certificate is sent to
                // login, and exit is called before the early return to keep the pair balanced.
                if (!ToolBox.isFastDoubleClick()) {
                    if (!UserSession.isCertificateValid()) {
                        LoginActivity.start(activity);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // An already praised diary also opens the detail page, but addPraise below
                    // runs in both cases.
                    if (data.isPraised == 1) {
                        DiaryDetailActivity.startWithArticleId(activity, data.articleId, source);
                    }
                    // The creator id falls back to 0 when the diary has no user.
                    long creatorId = 0;
                    if (data.user != null) {
                        creatorId = data.user.guid;
                    }
                    WeddingApi.addPraise(data.articleId, creatorId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void openDiaryFromView(ArticleBase item, View view) {
        DiaryDetailActivity.startWithArticleId(activity, item.articleId, source);
        EventBus.getDefault().post(new NewScanArticleEvent(item.articleId));
    }
    /**
     * Handles taps on the whole cell. It posts the scan event before starting the detail page,
     * using the activity set by the last bind.
     */
    public void onClick(WeddingBaseViewHolder holder, ArticleBase data, int position) {
        super.onClick(holder, data, position);
        EventBus.getDefault().post(new NewScanArticleEvent(data.articleId));
        DiaryDetailActivity.startWithArticleId(activity, data.articleId, source);
    }
    private void openAuthorPage(ArticleBase item) {
        if (item == null) {
            return;
        }
        if (item.user != null) {
            // certificateStatus 4 routes to a seller page: sellerCategoryFirstId 2 opens the place
            // detail, and any other value opens the seller detail. Other statuses open the user
            // homepage by guid.
            if (item.user.certificateStatus == 4) {
                if (item.user.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), item.user.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), item.user.sellerId);
                }
            } else {
                UserHomepageActivity.start(mContext, activity.getCurrentPage(), item.user.guid, 0);
            }
        }
    }
}
