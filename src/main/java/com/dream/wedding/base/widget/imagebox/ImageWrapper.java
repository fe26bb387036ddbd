/*
 * Shows up to maxSize pictures as a grid of child ImageViews and loads each image at the size of
 * its cell. setAdapter reads the picture list from a PictureBase, truncates it, derives row and
 * column counts, grows or shrinks the children from a pool reused by index, sets per-cell badges
 * and then requests layout. onMeasure turns the counts into a cell size and a total size, and
 * onLayout places each child and starts its image load through ImageLoader. The setters change
 * fields only, so they take effect on the next setAdapter or measure pass.
 */
package com.dream.wedding.base.widget.imagebox;

import com.bumptech.glide.Priority;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.Picture;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.PictureBase;
import unnamed.ImageLoader;
import unnamed.RoundedCornersTransformation;
import unnamed.OssImageUrlBuilder;

/**
 * @description 九宫格图片控件
 */
public class ImageWrapper extends ViewGroup {

    /**
     * Holds the list after truncation to maxSize; stays null until the first setAdapter with a
     * non-empty list.
     */
    private List<Picture> pictures; //当前显示的图片信息

    private PictureBase adapter;

    /**
     * Set only in setAdapter; onMeasure and onLayout divide by columnCount and run that math only
     * when pictures is non-null, which means setAdapter has run.
     */
    private int columnCount, rowCount; //行列数

    private int singleWidth, singleHeight;//宽高

    /**
     * While true, the single-picture branch of onMeasure recomputes its size instead of keeping
     * singleWidth and singleHeight.
     */
    private boolean gridSized; //上次测量得到的是多图格子尺寸

    private int singleImageSize = 250;//单张图最大边长

    //单张图的宽高比
    private float singleImageRatio = 1f;

    private int maxSize = 9; //最多显示几张图片

    private int gridSpacing = 3;//行列间隔

    /**
     * {@link #MODE_DEFAULT}: normal mode
     * {@link #MODE_FIXED_COLUMNS}: fixed column count
     */
    private int mode = MODE_DEFAULT;

    /**
     * 是否显示大于 {@link #maxSize} 的图片数量
     */
    private boolean showMoreNum = false;

    /**
     * Grows to the largest picture count seen and never shrinks; the ImageView at index i is
     * reused for cell i on every later setAdapter.
     */
    private List<ImageView> imageViewPool;

    /**
     * {@link #MODE_DEFAULT} 正常模式
     * {@link #MODE_FIXED_COLUMNS} 固定列数
     */
    public final static int MODE_DEFAULT = 0;
    public static final int MODE_FIXED_COLUMNS = 1;

    /**
     * 图片加载的优先级
     * {@link #STYLE_NORMAL} 默认
     * {@link #STYLE_FILL} 立即加载
     */
    private int imageLoadPriority = STYLE_NORMAL;
    /**
     * Only STYLE_FILL changes behavior, selecting immediate load priority in onLayout; any other
     * value loads at normal priority.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_STRETCH = 1;
    public static final int STYLE_FILL = 2;

    public ImageWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Defaults of 3 dp spacing and 250 dp single size are converted to pixels before the
        // styled attributes, which may override them, are read.
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, displayMetrics);
        singleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, singleImageSize, displayMetrics);

        // Attributes are read by index; showMoreNum falls back to true when its attribute is
        // absent, not to its field value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageWrapper);
        gridSpacing = (int) typedArray.getDimension(0, gridSpacing);
        singleImageSize = typedArray.getDimensionPixelSize(6, singleImageSize);
        singleImageRatio = typedArray.getFloat(5, singleImageRatio);
        maxSize = typedArray.getInt(1, maxSize);
        mode = typedArray.getInt(2, mode);
        showMoreNum = typedArray.getBoolean(4, true);
        imageLoadPriority = typedArray.getInt(3, imageLoadPriority);

        typedArray.recycle();
        imageViewPool = new ArrayList<>();
    }

    public ImageWrapper(Context context) {
        this(context, null);
    }

    public ImageWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //根据当前数据计算视图尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //父容器设定的可用宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Cell sizes come from the width inside the padding; padding is added back to the measured
        // size below.
        int availableWidth = widthSize - getPaddingLeft() - getPaddingRight();

        int measuredWidth = widthSize, measuredHeight = 0;
        if (null != pictures && pictures.size() > 0) {//视图数据不为空
            if (mode == MODE_DEFAULT) {
                if (pictures.size() == 1) { //只有一张图片

                    // The single-image size is computed while both values are 0 or hold a grid
                    // cell size, so a size from setSingleWidth/Height or an earlier single pass is
                    // kept. Example: 750 px
                    // limit, 1000 px available, ratio 0.5 gives 750x1500. The height exceeds 750,
                    // so both sides are scaled by 0.5 to 375x750.
                    if (gridSized || (singleWidth == 0 && singleHeight == 0)) {
                        singleWidth = singleImageSize <= availableWidth ? singleImageSize : availableWidth;
                        singleHeight = (int) (singleWidth / singleImageRatio); //根据小图的宽高比例来设定
                        if (singleHeight > singleImageSize) {
                            float ratio = (singleImageSize * 1.0f / singleHeight);
                            singleWidth *= ratio;//对图片作等比压缩
                            singleHeight = singleImageSize;
                        }
                    }
                } else if (pictures.size() == 2) {
                    // Two pictures split the width into two equal cells with one gap.
                    singleWidth = singleHeight = (availableWidth - gridSpacing) / 2;
                } else if (pictures.size() == 4) {
                    // Four pictures form a 2x2 grid whose cells take two fifths of the width;
                    // division comes first, so 1000 px width and 9 px spacing give 991 / 5 * 2 =
                    // 396 px cells.
                    singleWidth = singleHeight = (availableWidth - gridSpacing) / 5 * 2;
                } else {
                    // Three pictures, or five and more, use three columns: 1000 px width with 9 px
                    // spacing gives (1000 - 18) / 3 = 327 px cells.
                    singleWidth = singleHeight = (availableWidth - gridSpacing * 2) / 3;
                }
            } else {

                // In fixed-column mode setAdapter always sets three columns, so every count uses
                // this cell size.
                singleWidth = singleHeight = (availableWidth - gridSpacing * (columnCount - 1)) /
                        columnCount;
            }
            // Records whether this pass produced a grid cell, so that a later single-picture pass
            // recomputes instead of keeping the grid cell size.
            gridSized = mode != MODE_DEFAULT || pictures.size() != 1;
            // Total size is cells plus gaps plus padding, so it can be narrower than the offered
            // width: three 327 px cells and two 9 px gaps give 999 px plus padding.
            measuredWidth = singleWidth * columnCount + gridSpacing * (columnCount - 1) +
                    getPaddingLeft() + getPaddingRight();
            measuredHeight = singleHeight * rowCount + gridSpacing * (rowCount - 1) +
                    getPaddingTop() + getPaddingBottom();
        }
        // With no pictures the height is 0 while the width is the full offered width.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 根据前面计算好的宽高对视图进行布局,并刷新ImageView的加载逻辑
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (null == pictures) {
            return;
        }
        // Child and picture counts match here because setAdapter adds or removes children before
        // storing pictures.
        for (int i = 0, z = pictures.size(); i < z; i++) {
            ImageView imageView = (ImageView) getChildAt(i);

            // Cells fill row by row: with three columns, index 4 lands in row 1, column 1, at left
            // = paddingLeft + singleWidth + gridSpacing.
            int row = i / columnCount; //求得当前图片一列所在的行数
            int columnIndex = i % columnCount;

            int left = getPaddingLeft() + columnIndex * (singleWidth + gridSpacing);
            int top = getPaddingTop() + row * (singleHeight + gridSpacing);
            // Every layout pass starts a new load for each cell, with a URL built from the cell
            // size and the picture's own width and height.
            imageView.layout(left, top, left + singleWidth, top + singleHeight);

            //加载相应尺寸的图片
            ImageLoader.getInstance()
                    .priority(imageLoadPriority == STYLE_FILL ? Priority.IMMEDIATE : Priority.NORMAL)
                    .transform(new RoundedCornersTransformation(imageView.getContext(), 4))
                    .load(OssImageUrlBuilder.buildImageUrlByWidth(pictures.get(i).url,singleWidth,singleHeight, pictures.get(i).width, pictures.get(i).height))
                    .into(imageView);
        }
    }

    /**
     * Stored first because getOrCreateImageView and the click listeners read this field.
     */
    public void setAdapter(@NonNull PictureBase adapter) {
        this.adapter = adapter;

        List<Picture> imgInfoList = adapter.getImageInfo();
        // An empty or null list hides the view and returns without touching pictures or children,
        // so the earlier children stay in place while hidden.
        if (null == imgInfoList || imgInfoList.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        int size = imgInfoList.size();
        // A maxSize of 0 or less disables truncation.
        if (maxSize > 0 && size > maxSize) {
            imgInfoList = imgInfoList.subList(0, maxSize);
            size = imgInfoList.size();
        }

        // (3 - 1 + size) / 3 rounds up, so 5 pictures give 2 rows of 3 columns; in default mode 4
        // pictures become 2x2 and 1 or 2 pictures a single row with one column per picture.
        rowCount = (3 - 1 + size) / 3; //为计算布局做准备
        columnCount = 3;
        if (mode == MODE_DEFAULT && size == 4) {
            rowCount = 2;
            columnCount = 2;
        } else if (mode == MODE_DEFAULT && size < 3) {
            columnCount = size;
        }
        /*
         * 以下做动态的从{@link #imageViewPool} 中添加/移除ImageView的逻辑
         */
        if (null == pictures) {
            // The first bind adds one child per picture, taking views from the pool by index.
            for (int index = 0; index < size; index++) {
                final ImageView imageView = getOrCreateImageView(index);
                if(imageView instanceof WrapperImageView){
                    WrapperImageView wrapperImageView = (WrapperImageView) imageView;
                    if(imgInfoList.get(index).pictureType == 1){
                        wrapperImageView.setPictureTypeVisible(true);
                    }else{
                        wrapperImageView.setPictureTypeVisible(false);
                    }
                }
                if (null == imageView) {
                    return;
                }
                addView(imageView, generateDefaultLayoutParams());
            }
        } else {
            // On later binds the previous picture count stands for the child count: extra children
            // are removed from the end, or pool views for the new indices are appended.
            int childCount = pictures.size();
            if (childCount > size) {
                removeViews(size, childCount - size);
            } else if (childCount < size) {
                for (int index = childCount; index < size; index++) {
                    final ImageView imageView = getOrCreateImageView(index);
                    if (null == imageView) {
                        return;
                    }
                    addView(imageView, generateDefaultLayoutParams());
                }
            }
        }
        // Each bound child gets its type marker from pictureType == 1 and its count badge cleared,
        // so a reused view carries no badge from an earlier list.
        for (int index = 0; index < size; index++) {
            View child = getChildAt(index);
            if (child instanceof WrapperImageView) {
                ((WrapperImageView) child).setPictureTypeVisible(imgInfoList.get(index).pictureType == 1);
                ((WrapperImageView) child).setMoreNum(0);
            }
        }
        //图片数量超过上限时，在最后一张上显示总数
        if(adapter.getImageInfo().size() > maxSize){
            // The badge shows the full list size, not the number shown: 12 pictures with maxSize 9
            // put 12 on the ninth cell.
            View view = getChildAt(maxSize - 1);
            if(view instanceof WrapperImageView){
                WrapperImageView wrapperImageView = (WrapperImageView) view;
                if(showMoreNum){
                    wrapperImageView.setMoreNum(adapter.getImageInfo().size());
                }
            }
        }
        // Replaced only now because the child sync above compares against the previous count.
        pictures = imgInfoList;
        requestLayout();
    }

    /**
     * 确保图片的重复使用
     */
    private ImageView getOrCreateImageView(final int position) {
        // A pooled view keeps the listener made at its creation; that listener holds its fixed
        // position but reads the adapter field and its full list at click time, so clicks go to
        // the latest adapter.
        ImageView imageView = null;
        if (position < imageViewPool.size()) {
            imageView = imageViewPool.get(position);
        } else {
            imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    adapter.onImageItemClick(getContext(), ImageWrapper.this, position, adapter.getImageInfo());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            imageViewPool.add(imageView);
        }
        return imageView;
    }

    /**
     * 图片格子之间的间隙
     * 设置完相关参数一定要调一次数据刷新方法，否则无效
     */
    public void setGridSpacing(int gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public void setSingleImageSize(int singleImageSize) {
        // The value is in pixels, unlike the 250 dp default converted in the constructor.
        this.singleImageSize = singleImageSize;
    }

    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
    }

    public void setMaxSize(int maxSize) {
        // Read in setAdapter for truncation and for the count badge.
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * 设置显示模式
     */
    public void setMode(int mode) {
        // Row and column counts follow mode only in setAdapter, so a new mode shows after the next
        // bind.
        this.mode = mode;
    }

    public void setSingleWidth(int singleWidth){
        // Clearing gridSized makes the single-picture branch of onMeasure keep this value, unless
        // both sizes are still 0.
        this.singleWidth = singleWidth;
        this.gridSized = false;
    }

    public void setSingleHeight(int singleHeight){
        // Same rule as setSingleWidth.
        this.singleHeight = singleHeight;
        this.gridSized = false;
    }
}
