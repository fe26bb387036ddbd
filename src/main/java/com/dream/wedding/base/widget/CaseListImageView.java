/*
 * Lays out an article's pictures in a custom ViewGroup. The normal form is a 4:3 cover, with an
 * optional row of four square thumbnails and a picture-count badge below it. When articleType is
 * 9, the form is instead one tall cover beside two stacked images. setArticle or setImages resets
 * the flags, rebuilds the child views and starts the image loads. onMeasure sizes the children
 * from hasGrid and isVideoLayout, and onLayout places them by index and by comparing each child
 * with the count view and the collect button. The collect button toggles collection through
 * ArticleLikeHelper, whose callback posts a CollectEvent and shows a toast.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleLikeHelper;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class CaseListImageView extends ViewGroup {
    /**
     * The count goes before the line break. For 12 pictures the text becomes "12" on the first
     * line and the label on the second.
     */
    public static final String COUNT_FORMAT = "%d\n张图片";

    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Gap in pixels between cells, used both between the cover and the thumbnail row and between
     * thumbnails.
     */
    private int imageSpacing = ToolBox.dp2px(6);

    private ImageView coverImage;
    /**
     * True only when the picture count is above 5; it makes onLayout pin countView to the
     * bottom-right corner.
     */
    private boolean hasOverflow = false;
    private TextView countView;
    /**
     * True when the count is at least 5; onMeasure then adds a row of square thumbnails under the
     * cover.
     */
    private boolean hasGrid = false;
    /**
     * Chooses the three-image arrangement in both onMeasure and onLayout; setArticle sets it when
     * articleType is 9.
     */
    private boolean isVideoLayout = false;
    private ImageView collectButton;
    private BaseFragmentActivity activity;
    private ArticleBase article;

    /**
     * Shared by every click of collectButton. A success event is posted even if the activity is
     * finishing, but the success toast is shown only while it is still active.
     */
    private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback() {
        @Override
        public void onLikeChanged(boolean isSuccess, long articleId) {
            if (isSuccess) {
                // A CollectEvent with 1 marks a successful collect; onCollectChanged posts 0 for a
                // successful removal.
                EventBus.getDefault().post(new CollectEvent(1, articleId));
                if (!activity.isFinishing()) {
                    ToastUtil.showLong("收藏成功");
                }
            } else {
                ToastUtil.showLong("收藏失败，请重试");
            }
        }

        @Override
        public void onCollectChanged(boolean isSuccess, long articleId) {
            if (isSuccess) {
                EventBus.getDefault().post(new CollectEvent(0, articleId));
                if (!activity.isFinishing()) {
                    ToastUtil.showLong("已取消收藏");
                }
            } else {
                ToastUtil.showLong("取消收藏失败，请重试");
            }
        }
    };

    public CaseListImageView(Context context) {
        super(context);
        initViews(context);
    }

    public CaseListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CaseListImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // The context must be a BaseFragmentActivity, otherwise this cast throws; the activity is
        // later needed for the finishing check and for ArticleLikeHelper.
        activity = (BaseFragmentActivity) context;
        coverImage = new ImageView(getContext());
        coverImage.setBackgroundResource(R.color.skin_mhl_color_b1);

        countView = new TextView(context);
        countView.setBackgroundResource(R.color.skin_mhl_color_b7_60);
        countView.setTextColor(ToolBox.getColor(R.color.skin_mhl_color_b6));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setGravity(Gravity.CENTER);

        collectButton = new ImageView(context);
        collectButton.setImageResource(R.drawable.feed_collect_selector);
    }

    /**
     * Builds the cover plus thumbnail grid from a plain URL list without the collect button. When
     * totalImageCount is 5 or more, the list must hold at least five URLs, because indexes 1 to 4
     * are read.
     */
    public void setImages(List<String> imageUrlList, int totalImageCount) {
        reset();

        if (ToolBox.isListEmpty(imageUrlList)) {
            return;
        }

        // imageUrls was cleared by reset, so it now holds only this call's URLs.
        imageUrls.addAll(imageUrlList);

        // 重用imageview
        int childCount = getChildCount();
        // Reuses the first child as the cover and drops the rest. An empty view gets coverImage
        // added once.
        if (childCount > 1) {
            removeViews(1, childCount - 1);
        } else if (coverImage.getParent() == null) {
            addView(coverImage);
        }

        ImageLoader.getInstance().load(imageUrls.get(0)).into(coverImage);

        if (totalImageCount >= 5) {
            hasGrid = true;
            for (int i = 1; i < 5; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setBackgroundResource(R.color.skin_mhl_color_b1);
                addView(iv);
                ImageLoader.getInstance().load(imageUrls.get(i)).into(iv);

            }
            if (totalImageCount > 5) {
                hasOverflow = true;
                // Example: for 12 pictures numLength is 2, so the 26sp span covers indexes 0 to 2,
                // which are the two digits and the line break, and the label keeps the 12sp
                // default.
                String countStr = String.format(COUNT_FORMAT, totalImageCount);

                int numLength = String.valueOf(totalImageCount).length();
                SpannableString spanString = new SpannableString(countStr);
                spanString.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(26)), 0,
                        numLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                countView.setText(spanString);

                addView(countView);
            }
        }
    }

    /**
     * Entry point for article cards. It records the article so the collect click can read it. A
     * null article or an empty image list returns after reset and leaves the old children in
     * place.
     */
    public void setArticle(List<String> imgList, final ArticleBase article, PageRecord pr) {
        this.article = article;
        reset();

        if (ToolBox.isListEmpty(imgList) || article == null) {
            return;
        }
        isVideoLayout = article.articleType == 9;
        imageUrls.addAll(imgList);

        // 重用imageview
        int childCount = getChildCount();
        // Target width used to size the image request URLs: the screen width minus 30dp.
        int imageWidth = ToolBox.getScreenWidth(getContext()) - ToolBox.dp2px(30);
        if (isVideoLayout) {
            // The outer cover takes 185/329 of the width and is 16:9 tall. Example: width 329
            // gives a 185 by 328 cover and 138 wide side images, each (328 - spacing) / 2 tall.
            int outerWidth = (int) (imageWidth * 185.0f / 329);
            int outerHeight = (int) (outerWidth * 16.0f / 9);
            int innerWidth = (int) (imageWidth * 138.0f / 329);
            int innerHeight = (outerHeight - imageSpacing) / 2;
            // 需要三个imageview，重置一下
            removeAllViews();
            for (int i = 0; i < 3; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setBackgroundResource(R.color.skin_mhl_color_b1);
                addView(iv);
                String adjustedImageUrl;
                // With fewer URLs than this slot needs, the first URL is loaded again with the
                // outer cover's size.
                if (imageUrls.size() < i + 1) {
                    adjustedImageUrl = OssImageUrlBuilder.buildImageUrlByWidth(imageUrls.get(0), outerWidth,
                            outerHeight, 0, 0);
                    ImageLoader.getInstance().load(adjustedImageUrl).into(iv);
                } else {
                    adjustedImageUrl = OssImageUrlBuilder.buildImageUrlByWidth(imageUrls.get(i), innerWidth,
                            innerHeight, 0, 0);
                    ImageLoader.getInstance().load(adjustedImageUrl).into(iv);
                }
            }
        } else {
            // Keeps the cover and drops every other child only when the cover is first. Otherwise,
            // if the cover is detached, the group is cleared and the cover is added as child 0.
            if (childCount > 1 && getChildAt(0) == coverImage) {
                removeViews(1, childCount - 1);
            } else if (coverImage.getParent() == null) {
                removeAllViews();
                addView(coverImage);
            }
            // The cover is requested at full width and 3:4 height, which matches the box onMeasure
            // gives child 0.
            String adjustedCoverImage = OssImageUrlBuilder.buildImageUrlByWidth(imgList.get(0),
                    imageWidth,
                    (int) (imageWidth * 3.0F / 4),
                    0,
                    0);
            ImageLoader.getInstance().load(adjustedCoverImage).into(coverImage);

            // Grid thumbnails read imgList indexes 1 to 4, so this form needs at least five URLs
            // whenever pictureCount is 5 or more.
            if (article.pictureCount >= 5) {
                hasGrid = true;
                for (int i = 1; i < 5; i++) {
                    ImageView iv = new ImageView(getContext());
                    iv.setBackgroundResource(R.color.skin_mhl_color_b1);
                    iv.setClickable(false);  // 图上不能设置点击事件！
                    iv.setFocusable(false);
                    addView(iv);
                    String adjusttedListImage = OssImageUrlBuilder.buildImageUrlByWidth(imgList.get(i),
                            imageWidth / 4,
                            imageWidth / 4,
                            0,
                            0);
                    ImageLoader.getInstance().load(adjusttedListImage).into(iv);
                }
                if (article.pictureCount > 5) {
                    hasOverflow = true;
                    String countStr = String.format(COUNT_FORMAT, article.pictureCount);

                    int numLength = String.valueOf(article.pictureCount).length();
                    SpannableString spanString = new SpannableString(countStr);
                    spanString.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(26)), 0,
                            numLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countView.setText(spanString);

                    addView(countView);
                }
            } else {
                // With fewer than 5 pictures only the cover and collect button remain, and
                // onMeasure sizes just the cover.
                hasOverflow = false;
                hasGrid = false;
            }
        }


        // The selected state shows the current collect status through the selector drawable.
        collectButton.setSelected(article.isCollected == 1);
        collectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the article's current isCollected value, and the result arrives in
                // collectCallback.
                ArticleLikeHelper.updatePraise(activity, article.category,
                        article.isCollected,
                        article.articleId,
                        collectCallback);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Added last in both forms, so onMeasure's thumbnail loop can stop when it reaches this
        // button.
        addView(collectButton);
    }

    /**
     * Clears only flags and URLs; children are kept so the set methods can reuse coverImage.
     */
    private void reset() {
        hasGrid = false;
        hasOverflow = false;
        isVideoLayout = false;

        imageUrls.clear();

        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 对图片进行尺寸调整，视频图片尺寸要单独调整
        final int childCount = getChildCount();
        // With no children the view falls back to the default ViewGroup measurement.
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (isVideoLayout) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Same ratios as setArticle, but taken from the measure width rather than the screen
            // width.
            int outerWidth = (int) (maxWidth * 185.0f / 329);
            int outerHeight = (int) (outerWidth * 16.0f / 9);
            int innerWidth = (int) (maxWidth * 138.0f / 329);
            int innerHeight = (outerHeight - imageSpacing) / 2;
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    View cover = getChildAt(0);
                    LayoutParams lp = cover.getLayoutParams();
                    lp.width = outerWidth;
                    lp.height = outerHeight;
                    cover.setLayoutParams(lp);
                } else {
                    View iv = getChildAt(i);
                    LayoutParams lp = iv.getLayoutParams();
                    lp.width = innerWidth;
                    lp.height = innerHeight;
                    iv.setLayoutParams(lp);
                }
            }
            // Children are measured after their layout params are set, so each one gets the fixed
            // size assigned above. The collect button keeps its own params.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(maxWidth, outerHeight);
        } else {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Four squares and three gaps fill the width. Example: width 1000 and spacing 18 give
            // squares of (1000 - 54) / 4 = 236.
            int squareSpaceing = (maxWidth - 3 * imageSpacing) / 4;
            // Cover height is 3/4 of the width; with width 1000 this gives 750, and with a grid
            // the total becomes 750 + 236 + 18 = 1004.
            int finalHeight = (int) (maxWidth * 3.0F / 4);
            View cover = getChildAt(0);
            LayoutParams lp = cover.getLayoutParams();
            lp.width = maxWidth;
            lp.height = finalHeight;
            cover.setLayoutParams(lp);
            if (hasGrid) {
                finalHeight += squareSpaceing + imageSpacing; // 小图高度
                // The loop stops at the collect button, the last child when setArticle added it.
                // With overflow, the count view is sized as a square too.
                for (int i = 1; i < childCount && getChildAt(i) != collectButton; i++) {
                    View iv = getChildAt(i);
                    LayoutParams ivlp = iv.getLayoutParams();
                    ivlp.width = squareSpaceing;
                    ivlp.height = squareSpaceing;
                    iv.setLayoutParams(ivlp);
                }
            }

            measureChildren(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(maxWidth, finalHeight);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        int childLeft = 0;
        int childRight;

        final int maxWidth = getMeasuredWidth();
        final int selfHeight = getMeasuredHeight(); // 视图本身的高度

        // In this form, children 0 to 2 are the images and child 3 is the collect button.
        if (isVideoLayout) {
            for (int i = 0; i < childCount; i++) {
                View iv = getChildAt(i);
                int ivw = iv.getMeasuredWidth();
                int ivh = iv.getMeasuredHeight();
                switch (i) {
                    case 0:
                        // The cover fills the full height on the left; the two side images are
                        // pinned to the right edge, one at the top and one at the bottom.
                        iv.layout(0, 0, ivw, selfHeight);
                        break;
                    case 1:
                        iv.layout(maxWidth - ivw, 0, maxWidth, ivh);
                        break;
                    case 2:
                        iv.layout(maxWidth - ivw, selfHeight - ivh, maxWidth, selfHeight);
                        break;
                    case 3:
                        // Collect button placed 10dp in from the top-right corner.
                        iv.layout(maxWidth - ivw - ToolBox.dp2px(10), ToolBox.dp2px(10), maxWidth - ToolBox.dp2px(10),
                                ivh + ToolBox.dp2px(10));
                        break;
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                View iv = getChildAt(i);
                boolean isCollectButton = iv == collectButton;
                boolean isCountView = iv == countView;
                int ivw = iv.getMeasuredWidth();
                int ivh = iv.getMeasuredHeight();
                // Child 0 is always the cover in this form and sits at the top-left with its
                // measured size.
                if (i == 0) {
                    iv.layout(0, 0, ivw, ivh);
                } else if (isCollectButton) {
                    iv.layout(maxWidth - ivw - ToolBox.dp2px(10), ToolBox.dp2px(10), maxWidth - ToolBox.dp2px(10),
                            ivh + ToolBox.dp2px(10));
                } else {
                    if (hasOverflow && isCountView) {
                        // 统计文字放在右下角
                        iv.layout(maxWidth - ivw, selfHeight - ivh, maxWidth, selfHeight);
                    } else {
                        // Thumbnails run left to right along the bottom edge; childLeft moves
                        // forward by each width plus the spacing.
                        childRight = childLeft + ivw;
                        iv.layout(childRight - ivw, selfHeight - ivh, childRight, selfHeight);
                        childLeft = childRight + imageSpacing;
                    }
                }
            }

        }
    }
}
