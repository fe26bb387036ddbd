/*
 * Binds one diary as a community feed card. It shows the publisher's avatar and a "nickname 的日记"
 * header, a wedding-stage chip, and a title that gets an icon prefix when essenceStatus is 2.
 * Below come the first diary row, a picture grid, and comment and praise counts. The card, a
 * picture or an already praised praise button each start DiaryDetailActivity.startWithArticleId
 * and post a NewScanArticleEvent on the default EventBus. The activity field is captured during
 * each bind and used by these click paths and by openUserOrSeller, which routes an avatar tap to a
 * place, seller or user page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DiaryCommunityProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {

    private BaseFragmentActivity activity;
    private PageRecord pageRecord;

    public DiaryCommunityProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase data, int position) {
        bindView(helper, data, position);
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, ArticleBase data, int position) {
        super.onClick(helper, data, position);
        // Posted after launching the detail page so subscribers learn this article id was viewed;
        // the same pair recurs for picture and praise clicks.
        DiaryDetailActivity.startWithArticleId(activity, data.articleId, pageRecord);
        EventBus.getDefault().post(new NewScanArticleEvent(data.articleId));
    }

    @Override
    public int layout() {
        return R.layout.feed_diary_community;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_COMMUNITY_DIARY;
    }

    public void bindView(WeddingBaseViewHolder holder, final ArticleBase model, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        FeedNameView nameView = holder.getView(R.id.tv_name);
        TextView weddingStage = holder.getView(R.id.wedding_stage);
        // The chip opens all diaries for the item's phase topic id; whether it is visible is
        // decided below from phaseTopic.name.
        holder.getView(R.id.wedding_stage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeAllDiaryActivity.start((BaseFragmentActivity) mContext, pageRecord, model.phaseTopic.topicId);
            }
        });

        iv_head.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onHeadClick(model, view);
            }
        });
        // Falls back to an empty url rather than null when the user or head image is missing.
        String headimageUrl = model.user != null && model.user.headImage != null ? model.user.headImage : "";
        ImageLoader.with().url(OssImageUrlBuilder.getImageUrl(headimageUrl, ToolBox.dp2px(20F), ToolBox.dp2px(20F))).placeholder(R.drawable.headicon_default).into(iv_head);
        if (model.user != null) {
            // Certificate status is only updated when a user exists; otherwise the view keeps its
            // previous state.
            nameView.setCertificateStatus(model.user.certificateStatus);
        }
        if ((model.user != null) && (model.user.nickName != null)) {
            SpannableString ss = new SpannableString(model.user.nickName + " 的日记");
            // Only the suffix is greyed: for nickname "Lily" the text "Lily 的日记" has length 8 and
            // the span covers 4 to 8.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), model.user.nickName.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nameView.setText(ss);
        } else {
            nameView.setText("");
        }
        if ((model.phaseTopic != null) && (model.phaseTopic.name != null && !ToolBox.isStringEmpty(model.phaseTopic.name))) {
            weddingStage.setVisibility(View.VISIBLE);
            weddingStage.setText(model.phaseTopic.name);
        } else {
            weddingStage.setVisibility(View.GONE);
        }
        FontSsTextView content_tv_title = holder.getView(R.id.content_tv_title);

        String titles = "";
        // The recommendation text takes precedence over the title, and either has its leading
        // newline trimmed before display.
        if ((model.recommendation == null) || (ToolBox.isStringEmpty(model.recommendation))) {
            titles = ToolBox.trimLeadingNewline(model.title);
        } else {
            titles = ToolBox.trimLeadingNewline(model.recommendation);
        }

        Drawable b = activity.getResources().getDrawable(R.drawable.digest_icon);
        // Bounds are set to the drawable's minimum size so the span has a size to draw at.
        b.setBounds(0, 0, b.getMinimumWidth(), b.getMinimumHeight());

        DigestIconSpan span = new DigestIconSpan(b);
        if (ToolBox.isStringEmpty(titles)) {
            content_tv_title.setText("");
        } else {
            if (model.essenceStatus == 2) {
                // The span covers only index 0, the "A", so the digest icon shows in its place and
                // the space keeps it apart from the title: "Our day" becomes the icon followed by
                // " Our day".
                SpannableString ss = new SpannableString("A " + titles);
                ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                content_tv_title.setText(ss);
            } else {
                content_tv_title.setText(new SpannableString(titles));
            }
        }
        FontSsTextView content_tv_des = holder.getView(R.id.content_tv_des);
        if (ToolBox.isStringEmpty(model.diaryFirstRow)) {
            content_tv_des.setVisibility(View.GONE);
        } else {
            content_tv_des.setVisibility(View.VISIBLE);

            content_tv_des.setText(model.diaryFirstRow);
        }
        ImageWrapper iv = (ImageWrapper) holder.getView(R.id.image_wrapper);
        iv.setFocusable(false);

        if (ToolBox.isListEmpty(model.pictures)) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            // Tapping any picture opens the diary, with the same scan event as the card click.
            iv.setAdapter(new PictureBase(mContext, model.pictures) {
                @Override
                public void onImageItemClick(Context context, ImageWrapper parent, int position, List<Picture> pictures) {
                    DiaryDetailActivity.startWithArticleId(activity, model.articleId, pageRecord);
                    EventBus.getDefault().post(new NewScanArticleEvent(model.articleId));

                }
            });

        }
        TextView tvComment = (TextView) holder.getView(R.id.tv_comment);
        TextView tvAppraise = (TextView) holder.getView(R.id.tv_appraise);
        // Counts of zero or below are shown as the formatted value of 0.
        if (model.commentCount > 0) {
            tvComment.setText(ToolBox.formatCount(model.commentCount));
        } else {
            tvComment.setText(ToolBox.formatCount(0));
        }
        if (model.praisedCount > 0) {
            tvAppraise.setText(ToolBox.formatCount(model.praisedCount));
        } else {
            tvAppraise.setText(ToolBox.formatCount(0));
        }
        // The selected state shows whether the current user has already praised this diary.
        tvAppraise.setSelected(model.isPraised == 1);
        tvAppraise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Rapid repeat taps are dropped, and a user without a valid session is sent to
                // login first.
                if (ToolBox.isFastDoubleClick()) return;
                if (!UserSession.isCertificateValid()) {
                    LoginActivity.start(activity);
                    return;
                }
                // An already praised diary is not unpraised; the tap opens its detail instead.
                // Otherwise a praise request goes out with the author's guid, or 0 when there is
                // no user, and the count and selected state are left as they are here.
                if (model.isPraised == 1) {
                    DiaryDetailActivity.startWithArticleId(activity, model.articleId, pageRecord);
                    EventBus.getDefault().post(new NewScanArticleEvent(model.articleId));
                } else
                    WeddingApi.addPraise(model.articleId, model.user == null ? 0 : model.user.guid);
            }
        });
    }

    private void onHeadClick(ArticleBase model, View view) {
        openUserOrSeller(model);
    }

    /**
     * 点击用户信息区域跳转
     */
    private void openUserOrSeller(final ArticleBase item) {
        if (item == null || item.user == null) return;
        // Same routing as the case card: status 4 with category 2 opens the place page, status 4
        // otherwise the seller page, and any other status the user homepage, here with the
        // activity's current page rather than the stored page record.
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
