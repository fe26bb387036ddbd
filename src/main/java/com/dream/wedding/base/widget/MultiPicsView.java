/*
 * Lays out a picture list inside a RelativeLayout whose width is taken from the screen. setImages
 * stores the list, computes the usable width as screen width minus this view's margins and
 * padding, and then layoutImages rebuilds the children. One picture shows a single image at the
 * picture's own proportions. Two pictures stack a second full-width image under the first. Three
 * or more show a 4:3 lead image over a row of two or three thumbnails, and the last cell becomes a
 * text tile once there are more than three. Each image requests a URL built for its pixel size.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

/**
 * 多图样式
 * <p>
 * 1、1张
 * 2、2张
 * 3、3张以上
 */
public class MultiPicsView extends RelativeLayout {

    private int contentWidth;
    /**
     * 纵横比 4:3
     */
    private float aspectRatio = (float) 4 / 3;

    private List<Picture> pictures;
    private int pictureCount;
    private int horizontalSpacing = ToolBox.dp2px(4f);
    /**
     * Gaps in px between images. verticalSpacing is reassigned by layoutImages for each picture
     * count and keeps its last value between calls.
     */
    private int verticalSpacing = ToolBox.dp2px(4f);


    public MultiPicsView(Context context) {
        super(context);
    }

    public MultiPicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A list that ToolBox.isListEmpty rejects returns before anything changes, so the previous
     * images stay on screen. The view must already carry MarginLayoutParams from its parent,
     * because the margins are read here.
     */
    public void setImages(List<Picture> pictures) {
        if (ToolBox.isListEmpty(pictures)) {
            return;
        }
        this.pictures = pictures;
        pictureCount = this.pictures.size();
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        measureContentWidth(params);
        layoutImages();
    }

    private void measureContentWidth(MarginLayoutParams params) {
        // Assumes the view spans the screen width. For example, a 1080 px screen with 16 px
        // margins on each side and no padding gives 1048.
        contentWidth = BaseApplication.getScreenWidth() - params.leftMargin - params.rightMargin - getPaddingLeft() - getPaddingRight();
    }


    private void layoutImages() {

        // Children from an earlier call are removed first, so repeated setImages calls do not
        // stack images.
        removeAllViews();

        if (pictureCount < 1) {
            return;
        }

        switch (pictureCount) {
            case 1:
                // 显示原尺寸大小
                addSingleImage(true);
                break;
            case 2:
                // Two pictures stack both full-width images with a 10dp gap. The other counts
                // reset the shared field to 4dp, because it would otherwise keep this value.
                verticalSpacing = ToolBox.dp2px(10f);
                addSingleImage(true);
                addThumbnails(true);
                break;
            case 3:
                verticalSpacing = ToolBox.dp2px(4f);
                addSingleImage(false);
                addThumbnails(false);
                break;

            default:
                verticalSpacing = ToolBox.dp2px(4f);
                addSingleImage(false);
                addThumbnails(false);
                break;
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void addSingleImage(boolean isOriginPic) {

        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.color.skin_mhl_color_b3);
        int singleImageId = 1;
        // Ids count up from 1 here and from 2 in addThumbnailRow. Each row image is placed BELOW
        // the id one less than its own.
        imageView.setId(singleImageId);

        // Defaults to a 4:3 height, e.g. width 1200 gives 900. The thumbnail grid's top margin
        // uses the same figure, so the grid lines up under this image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, (int) (contentWidth / aspectRatio));
        if (isOriginPic) {

            int originWidth = pictures.get(0).width;
            // A width of 0 or 1 collapses the image to zero height. Otherwise the height follows
            // the picture, e.g. a 1000 px width for an 800x600 picture gives 750.
            if (originWidth <= 1) {
                params.height = 0;
            } else {
                params.height = contentWidth * pictures.get(0).height / originWidth;
            }
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, params);

        String url = pictures.get(0).url;
        ImageLoader.getInstance()
                .load(OssImageUrlBuilder.getImageUrl(url, params.width, params.height))
                .into(imageView);
    }

    private void addThumbnailRow() {
        int end;
        if (pictureCount > 3) {
            end = 3;
        } else {
            end = pictureCount - 1;
        }
        int itemId = 0;

        for (int i = itemId; i < end; i++) {

            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.color.skin_mhl_color_b3);
            imageView.setId(++itemId + 1);
            int imageHeight = 0;
            // Uses the first picture's proportions rather than this picture's, so both stacked
            // images share one height.
            if (pictures.get(0).width > 0) {
                imageHeight = contentWidth * pictures.get(0).height / pictures.get(0).width;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, imageHeight);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            params.topMargin = verticalSpacing;
            params.addRule(RelativeLayout.BELOW, i + 1);
            addView(imageView, params);

            // itemId was already incremented above, so the first pass reads picture 1, the one
            // after the lead image.
            String url = pictures.get(itemId).url;
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(url, contentWidth, imageHeight))
                    .into(imageView);

        }
    }

    private void addThumbnailGrid() {

        boolean isNumsShow = pictureCount > 3;
        int end;
        if (isNumsShow) {
            end = 3;
        } else {
            end = pictureCount - 1;
        }

        // For example, contentWidth 1000, 12 px spacing and three cells give (1000 - 24) / 3 = 325
        // wide and 243 high, with cells placed at left 0, 337 and 674.
        int imageWidth = (contentWidth - horizontalSpacing * (end - 1)) / end;

        int imageHeight = (int) (imageWidth / aspectRatio);

        for (int i = 0; i < end; i++) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            params.leftMargin = (imageWidth + horizontalSpacing) * i;
            params.topMargin = (int) (contentWidth / aspectRatio) + verticalSpacing;
            // With more than three pictures, the third cell becomes the text tile and the
            // remaining pictures get no cell here.
            if (isNumsShow && i == end - 1) {
                addView(createMoreView(), params);
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundResource(R.color.skin_mhl_color_b3);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                addView(imageView, params);

                // Index is offset by one because picture 0 is the lead image.
                ImageLoader.getInstance()
                        .load(OssImageUrlBuilder.buildImageUrlByWidth(pictures.get(i + 1).url, imageWidth, imageHeight, 0, 0))
                        .into(imageView);
            }
        }
    }

    private void addThumbnails(boolean isFlatMode) {
        if (isFlatMode) {
            addThumbnailRow();
        } else {
            addThumbnailGrid();
        }
    }

    private TextView createMoreView() {
        FontSsTextView textView = new FontSsTextView(getContext());
        textView.setText("查看\n图集");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.skin_mhl_color_s1));
        return textView;
    }
}
