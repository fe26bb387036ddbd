/*
 * Binds advertised diary books as cards showing the author's avatar and name line, the title,
 * cover images, a single row of tags, and comment and praise counts. bindItem fills every view for
 * one item and wires its clicks. Taps on the title, a cover image, the praise count or the comment
 * count open DiaryShowRoomActivity for the book; a tap on the title row opens a seller, place or
 * user home page instead. The host activity is taken from the item view's context during binding
 * and kept in a field that the click handlers read. The orientation chosen at construction is
 * passed to the cover layout and, when horizontal, narrows the card.
 */
package com.dream.wedding.adapter.other;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.DiaryMultiViewLayout;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.diary.DiaryShowRoomActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.ToolBox;
import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.OssImageUrlBuilder;
import android.text.TextUtils;

/**
 * @description 日记本详情广告适配器
 */

public class ADDiaryBookAdapter extends BaseQuickAdapter<DiaryBookADs, BaseViewHolder> {


    /**
     * Passed to DiaryMultiViewLayout for the cover images; HORIZONTAL also fixes each card's
     * width.
     */
    public enum ListOrientation {
        HORIZONTAL,
        VERTICAL
    }

    private ListOrientation orientation;
    private BaseFragmentActivity activity;
    /**
     * Page record handed to UserHomepageActivity when a non-certified author is opened.
     */
    private final PageRecord tracker;

    public ADDiaryBookAdapter(ListOrientation orientation, int layoutResId, PageRecord tracker) {
        super(layoutResId);
        this.orientation = orientation;
        this.tracker = tracker;
    }

    @Override
    public void convert(BaseViewHolder holder, DiaryBookADs item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder helper, final DiaryBookADs item) {
        if (item == null) {
            return;
        }
        // The context is cast, so the list must live in a BaseFragmentActivity. The stored
        // activity is what the click handlers start pages from.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        DiaryMultiViewLayout diaryAdView = helper.getView(R.id.diary_home_diary_ad_view);
        CardView rootCardView = helper.getView(R.id.root_CardView);
        diaryAdView.setViewHorizontal(orientation);
        if(orientation == ListOrientation.HORIZONTAL){
            // A horizontal card is the screen width minus 40dp; for example, 1080px at 3x density
            // gives 960px.
            rootCardView.getLayoutParams().width = ToolBox.getAppScreenWidth() - ToolBox.dp2px(40);
        }

        CircleImageView headIV = helper.getView(R.id.iv_head);
        ViewGroup.LayoutParams headParams = headIV.getLayoutParams();
        LinearLayout titleLayout = helper.getView(R.id.ll_title_layout);

        // Falls back to an empty path when the user or avatar is missing. The image is requested
        // at the avatar view's layout width and height.
        String head = "";
        if (item.user != null && item.user.headImage != null) {
            head = item.user.headImage;
        }
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(head, headParams.width, headParams.height)).
                placeholder(R.drawable.headicon_default).into(headIV);

        FeedNameView tvName = helper.getView(R.id.tv_name);

        // The name line is the city, then 新郎 for sex 1 or 新娘 for sex 2, then the months of
        // preparation. City 上海, sex 2 and prepareMarry 3 give 上海新娘 备婚3个月.
        String name = "";
        if (item.user != null) {
            if (!ToolBox.isStringEmpty(item.user.cityName)) {
                name += item.user.cityName;
            }
            if (item.user.sex == 1) {
                name += "新郎";
            } else if (item.user.sex == 2) {
                name += "新娘";
            }
            if (item.prepareMarry != 0) {
                name += " " + "备婚" + item.prepareMarry + "个月";
            }
            tvName.setText(name);
        } else {
            tvName.setText("");
        }

        final TextView titleText = helper.getView(R.id.tv_title);
        // The title is hidden when it is null or empty after leading newlines are removed;
        // otherwise the trimmed text is shown.
        if (item.title == null || ToolBox.isStringEmpty(ToolBox.trimLeadingNewline(item.title))) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(ToolBox.trimLeadingNewline(item.title));
        }
        titleText.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryShowRoomActivity.start(activity, activity.getCurrentPage(),item.bookId);
            }
        });


        if (ToolBox.isListEmpty(item.coverImages)) {
            diaryAdView.setVisibility(View.GONE);
        } else {
            diaryAdView.setVisibility(View.VISIBLE);
            // Covers are handed over with 3 as the second argument. A tap on any cover opens the
            // same diary book, whatever position is tapped.
            diaryAdView.setPictures(item.coverImages, 3);
            diaryAdView.setItemDelegate( pos -> onCoverImageClick(item, pos));
        }

        AutoLineLayout auto_layout = helper.getView(R.id.auto_layout);
        // Tags are drawn on one line. Old tag views are removed before new ones are added, so a
        // recycled holder shows only this item's tags.
        auto_layout.setOneLine(true);
        ArrayList<String> arrayList = buildTags(item);
        if (arrayList.size() > 0) {
            auto_layout.setVisibility(View.VISIBLE);
            auto_layout.removeAllViews();
            int count = arrayList.size();
            for (int i = 0; i < count; i++) {
                TextView temp = (TextView) ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.home_feed_topic_item, auto_layout, false);
                temp.setTextColor(activity.getResources().getColor(R.color.color_black_ff999999));
                temp.setText(arrayList.get(i));
                temp.setOnClickListener( v -> onTagClick(v));
                auto_layout.addView(temp);
            }

        } else {
            auto_layout.setVisibility(View.GONE);
        }

        TextView commentCountText = helper.getView(R.id.tv_comment);
        TextView praiseCountText = helper.getView(R.id.tv_appraise);

        // Counts of zero or below display as the formatted 0.
        if (item.commentCount > 0) {
            commentCountText.setText(ToolBox.formatCount(item.commentCount));
        } else {
            commentCountText.setText(ToolBox.formatCount(0));
        }

        if (item.praisedCount > 0) {
            praiseCountText.setText(ToolBox.formatCount(item.praisedCount));
        } else {
            praiseCountText.setText(ToolBox.formatCount(0));
        }


        // This listener looks up its item from the holder's adapter position at click time, rather
        // than using the bound item.
        titleLayout.setOnClickListener( v -> onCardClick(helper, v));
        praiseCountText.setOnClickListener( v -> onPraiseClick(item, v));
        commentCountText.setOnClickListener( v -> onCommentClick(item, v));
    }

    /**
     * 查看日记书详情page
     */
    private void onCoverImageClick(DiaryBookADs item, int position) {
        DiaryShowRoomActivity.start(activity, activity.getCurrentPage(), item.bookId);
    }


    /**
     * 商家过来跳商家页，用户则跳用户首页
     */
    private void onCardClick(BaseViewHolder helper, View v) {
        openSellerOrHomepage(getData().get(helper.getAdapterPosition()));
    }

    private void onPraiseClick(DiaryBookADs item, View v) {
        DiaryShowRoomActivity.start(activity, activity.getCurrentPage(), item.bookId);
    }


    private void onCommentClick(DiaryBookADs item, View v) {
        DiaryShowRoomActivity.start(activity, activity.getCurrentPage(), item.bookId);
    }

    private static void onTagClick(View v) {
    }

    /**
     * Tags come in a fixed order: total money, person count, place, wedding type, photo type. Zero
     * or empty values are skipped, so totalMoney 20000, personCount 0 and place 三亚 give 20000元 and
     * 三亚.
     */
    private ArrayList<String> buildTags(DiaryBookADs item) {
        ArrayList<String> labels = new ArrayList<>();
        if (item.totalMoney != 0) {
            labels.add(String.valueOf(item.totalMoney) + "元");
        }
        if (item.personCount != 0) {
            labels.add(String.valueOf(item.personCount) + "人");
        }
        if (!TextUtils.isEmpty(item.place)) {
            labels.add(item.place);
        }
        if (!TextUtils.isEmpty(item.marryType)) {
            labels.add(item.marryType);
        }
        if (!TextUtils.isEmpty(item.photoType)) {
            labels.add(item.photoType);
        }
        return labels;
    }

    private void openSellerOrHomepage(DiaryBookADs item) {
        if (item == null || item.user == null) {
            return;
        }
        // Only authors with certificateStatus 4 open a merchant page: first category 2 goes to the
        // place detail, and any other category to the seller detail. All other authors open the
        // user home page by guid with 1.
        if (item.user.certificateStatus == 4) {
            if (item.user.sellerCategoryFirstId == 2) {
                PlaceDetailActivity.launch(activity, activity.getCurrentPage(), item.user.sellerId);
            } else {
                SellerDetailActivity.start(activity, activity.getCurrentPage(), item.user.sellerId);
            }
        } else {
            UserHomepageActivity.start(mContext,tracker,item.user.guid,1);
        }
    }



}
