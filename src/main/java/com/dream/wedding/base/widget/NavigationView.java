/*
 * Draws a bottom tab bar directly on a canvas and keeps it in step with a ViewPager. addTab
 * collects titles and icon resource IDs, and loadBitmaps decodes the icons and allocates one icon
 * rect and one badge rect per tab. layoutItems, run from onLayout, fills those rects and the text
 * positions from the view's size. onDraw paints a top line, icons, titles and badges, with one
 * look for the selected tab and another for the rest. Taps switch the pager page, and page changes
 * move the highlight back through the listener added in setupWithViewPager.
 */
package com.dream.wedding.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.viewpager.view.ViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HomeFragmentPagerAdapter;
import unnamed.ToolBox;

/**
 * Tabbar导航栏
 */
public class NavigationView extends View {

    /**
     * Base badge size in px, set in layoutItems to two fifths of the icon height.
     */
    private int radius;
    /**
     * Tab under the finger during a touch, reset to 0 after each release.
     */
    int currentIndex = 0;
    /**
     * Pixel width of one tab, zero until layoutItems runs.
     */
    private int tabWidth;
    private Context context;
    /**
     * 未选中文字颜色
     */
    private int normalTextColor = R.color.color_999999;
    /**
     * 选中文字颜色
     */
    private int selectedTextColor = R.color.color_ED3943;
    /**
     * Baseline y shared by every title.
     */
    private int textY;
    /**
     * 字体大小
     */
    private int textSize = 12;
    /**
     * 图标尺寸 宽度
     */
    private int iconWidth = 30;
    /**
     * 图标尺寸 高度
     */
    private int iconHeight = 30;
    /**
     * 底部偏移
     */
    private int bottomOffset = 0;


    /**
     * onClick fires when a different tab is tapped, before the pager switches. onTabReselected
     * fires when the already selected tab is tapped and a listener is set.
     */
    public interface OnTabClickListener {
        void onClick(int currentIndex);

        void onTabReselected(int position);
    }

    /**
     * 小圆圈的坐标
     */
    private HashMap<Integer, HashMap<String, Integer>> badgeCoords = new HashMap<>();

    /**
     * 被选中的索引
     */
    private int selectedIndex;

    /**
     * 未读消息的个数 0为小圆点
     */
    private HashMap<Integer, Integer> badgeCounts = new HashMap<>();

    /**
     * 标题
     */
    private List<String> titles = new ArrayList<>();
    /**
     * 未选中状态的图标ID
     */
    private List<Integer> normalIconIds = new ArrayList<>();
    /**
     * 选中状态的图标ID
     */
    private List<Integer> selectedIconIds = new ArrayList<>();
    /**
     * 文本X坐标集合
     */
    private List<Integer> textX = new ArrayList<>();
    /**
     * 画笔
     */
    private Paint paint = new Paint();
    /**
     * 未选中状态的图标集合
     */
    private List<Bitmap> normalBitmaps = new ArrayList<>();
    /**
     * 选中状态的图标集合
     */
    private List<Bitmap> selectedBitmaps = new ArrayList<>();
    /**
     * 绘制图片的矩形集合
     */
    private List<Rect> iconRects = new ArrayList<>();
    /**
     * 圆点
     */
    private List<RectF> badgeRects = new ArrayList<>();
    /**
     * 选项卡个数
     */
    private int tabCount;
    /**
     * 白色边线的宽度
     */
    private int strokeWidth = 2;

    // 角标的纵向偏移 dp
    private int badgeOffsetY = 5;
    private ViewPager viewPager;
    private OnTabClickListener listener;
    private HomeFragmentPagerAdapter pagerAdapter;

    public NavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, AppCompatActivity activity) {
        super(context, attrs, defStyleAttr);
        // This constructor keeps the activity, not the passed context, for loading resources and
        // colors later.
        this.context = activity;
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NavigationView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Creates and installs a new adapter for the fragments and starts on page 0. Must run before
     * selectTab or any tap, since both use viewPager.
     */
    public NavigationView setupWithViewPager(ViewPager viewPager, List<Fragment> fragments, FragmentManager fm) {
        this.viewPager = viewPager;

        pagerAdapter = new HomeFragmentPagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);

        pagerAdapter.setFragments(fragments);
        viewPager.setCurrentItem(0);

        // The onPageSelected override here moves the highlight to the selected page and redraws.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                currentIndex = position;
                selectedIndex = currentIndex;
                invalidate();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return this;
    }

    /**
     * 设置 ViewPager 是否可以滑动
     *
     * @param isCanSlide 是否可以滑动
     * @return 便于链式调用
     */
    public NavigationView setSlideEnabled(boolean isCanSlide) {
        // Does nothing until setupWithViewPager has set viewPager.
        if (viewPager != null) {
            viewPager.setCanSlide(isCanSlide);
        }
        return this;
    }

    /**
     * 设置字体颜色值
     * 没有调用此方法时使用 {@link #normalTextColor} 和 {@link #selectedTextColor}
     *
     * @param normalTextColor   未选中字体颜色
     * @param selectedTextColor 已选中字体颜色
     * @return NavigationView 便于链式调用
     */
    public NavigationView setTextColors(int normalTextColor, int selectedTextColor) {
        // These hold color resource IDs, not color values, because onDraw resolves them through
        // getColor.
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    /**
     * 设置字体大小 单位 sp
     *
     * @param textSize 字体大小
     * @return 便于链式调用
     */
    public NavigationView setTextSize(int textSize) {
        // Only stored here. layoutItems converts it with dp2px on the next layout, so set it
        // before the view is laid out.
        this.textSize = textSize;
        return this;
    }

    /**
     * 设置底部偏移 单位dp
     *
     * @param offset 偏移 dp
     * @return 便于链式调用
     */
    public NavigationView setBottomOffset(int offset) {
        // layoutItems halves this value before converting it from dp.
        this.bottomOffset = offset;
        return this;
    }

    /**
     * 设置 图标大小 dp
     *
     * @param width 图标宽度
     * @return 便于链式调用
     */
    public NavigationView setIconWidth(int width) {
        // Converted from dp in layoutItems, so it takes effect on the next layout.
        this.iconWidth = width;
        return this;
    }

    /**
     * 设置 图标大小 dp
     *
     * @param height 图标高度
     * @return 便于链式调用
     */
    public NavigationView setIconHeight(int height) {
        this.iconHeight = height;
        return this;
    }

    /**
     * 设置Badge个数，0显示为小圆点
     *
     * @param position 需要设置Badge的选项卡position
     * @param count    设置Badge的个数
     */
    public void setBadgeCount(int position, int count) {
        // Call after loadBitmaps: tabCount is 0 until then, so any position above 0 is dropped. A
        // negative count is stored, but onDraw draws no badge for it.
        if (position > tabCount) {
            return;
        }
        badgeCounts.put(position, count);

        invalidate();
    }

    /**
     * 添加自选项卡
     *
     * @param title            标题
     * @param normalIconId     未选中状态资源ID
     * @param selectedIconId   选中状态资源ID
     * @return NavigationView 便于链式调用
     */
    public NavigationView addTab(String title, int normalIconId, int selectedIconId) {
        // The three lists stay index-aligned in the order added, but nothing is drawn until
        // loadBitmaps sets tabCount.
        titles.add(title);
        normalIconIds.add(normalIconId);
        selectedIconIds.add(selectedIconId);
        return this;
    }

    /**
     * 加载完成对象后装载图片
     */
    public void loadBitmaps() {
        // tabCount is assigned only here, so every addTab call must come before this.
        tabCount = titles.size();
        for (int i = 0; i < tabCount; i++) {

            Bitmap normalBitmap = loadBitmap(normalIconIds.get(i));
            normalBitmaps.add(normalBitmap);

            Bitmap selectedBitmap = loadBitmap(selectedIconIds.get(i));
            selectedBitmaps.add(selectedBitmap);

            Rect iconRect = new Rect();
            iconRects.add(iconRect);

            RectF badgeRect = new RectF();
            badgeRects.add(badgeRect);
        }
        invalidate();
    }

    private Bitmap loadBitmap(int iconId) {
        Resources resource = context.getResources();
        // Each icon must be a bitmap resource, since the drawable is cast to BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) resource.getDrawable(iconId);
        return drawable.getBitmap();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions are recomputed on every layout pass from the current size.
        layoutItems();
    }

    private void layoutItems() {
        if (tabCount == 0) {
            return;
        }
        // For example, 1080 px wide with 4 tabs gives 270 px per tab.
        tabWidth = getWidth() / tabCount;//每一个宽度

        int height = getHeight();
        int iconWidth = ToolBox.dp2px((float) this.iconWidth);
        int iconHeight = ToolBox.dp2px((float) this.iconHeight);
        // For example, a 30dp icon at density 3 is 90 px, so radius is 36. Dots then use 18 and
        // one-digit badges about 24.
        radius = iconHeight * 2 / 5;
        int bottomOffset = ToolBox.dp2px((float) this.bottomOffset / 2f);
        int textSize = ToolBox.dp2px((float) this.textSize);
        paint.setTextSize(textSize);

        Rect textBound = new Rect();
        // Text height comes from the first title only, which tabCount > 0 guarantees exists.
        paint.getTextBounds(titles.get(0), 0, titles.get(0).length(), textBound);
        // Splits the leftover height evenly above the icon and below the text. textY is the
        // baseline that distance up from the bottom.
        int indentHeight = (height - iconHeight - bottomOffset - textBound.height()) / 2;
        textY = height - indentHeight;
        // For example, tabWidth 270 and an icon of 90 give an indent of 90, so tab 1's icon spans
        // 360 to 450.
        int iconIndent = (tabWidth - iconWidth) / 2;
        for (int i = 0; i < tabCount; i++) {

            int left = i * tabWidth + iconIndent;

            Rect iconRect = iconRects.get(i);
            iconRect.left = left;
            iconRect.top = indentHeight;
            iconRect.right = left + iconWidth;
            iconRect.bottom = indentHeight + iconHeight;

            HashMap<String, Integer> coordinates = new HashMap<>();
            // The badge centre sits on the icon's right edge, badgeOffsetY dp below the icon's
            // top.
            coordinates.put("coordinatesX", iconRect.right);
            coordinates.put("coordinatesY", indentHeight + ToolBox.dp2px((float) badgeOffsetY));
            badgeCoords.put(i, coordinates);

            RectF badgeRect = badgeRects.get(i);
            // Pill for counts of 10 or more: 24dp wide around the icon's right edge, with the same
            // vertical centre as the circle badges.
            badgeRect.left = iconRect.right - ToolBox.dp2px(12f);
            badgeRect.right = iconRect.right + ToolBox.dp2px(12f);
            badgeRect.top = indentHeight - Math.round(radius / 1.5) + ToolBox.dp2px((float) badgeOffsetY);
            badgeRect.bottom = indentHeight + Math.round(radius / 1.5) + ToolBox.dp2px((float) badgeOffsetY);
        }
        // Cleared first so repeated layouts do not append stale positions.
        textX.clear();
        for (int i = 0; i < tabCount; i++) {
            String title = titles.get(i);
            paint.getTextBounds(title, 0, title.length(), textBound);
            // Centres each title within its own tab, using that title's measured width.
            int indent = (tabWidth - textBound.width()) / 2;
            textX.add(indent + i * tabWidth);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        // A thin line in color b5 runs across the top edge before anything else is drawn.
        paint.setColor(context.getResources().getColor(R.color.b5));
        canvas.drawLine(0, 0, getWidth(), ToolBox.dp2px(1), paint);

        if (tabCount == 0) {
            return;
        }
        paint.setAntiAlias(false);

        for (int i = 0; i < tabCount; i++) {
            Bitmap bitmap = normalBitmaps.get(i);
            // Only the tab at selectedIndex uses the selected icon and text color.
            if (i == selectedIndex) {
                bitmap = selectedBitmaps.get(i);
            }
            canvas.drawBitmap(bitmap, null, iconRects.get(i), paint);
        }
        paint.setAntiAlias(true);
        // Reset every frame because badge drawing leaves the paint centre-aligned.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < tabCount; i++) {
            String title = titles.get(i);
            if (i == selectedIndex) {
                paint.setColor(context.getResources().getColor(selectedTextColor));
            } else {
                paint.setColor(context.getResources().getColor(normalTextColor));
            }
            canvas.drawText(title, textX.get(i), textY, paint);
        }

        for (int i = 0; i < tabCount; i++) {
            // Tabs with no entry in badgeCounts get no badge, and negative counts match no branch
            // and draw nothing.
            for (Integer integer : badgeCounts.keySet()) {
                if (integer == i) {
                    HashMap<String, Integer> hashMap = badgeCoords.get(i);
                    RectF badgeRect = badgeRects.get(i);
                    int badgeCount = badgeCounts.get(integer);
                    // A count of 0 draws a small dot of radius / 2 with a white rim.
                    if (badgeCount == 0) {
                        //画圆形
                        paint.setAntiAlias(true);
                        paint.setColor(Color.RED);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(hashMap.get("coordinatesX"), hashMap.get("coordinatesY"), radius / 2, paint);
                        canvas.save();
                        //画白色边线
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(strokeWidth);
                        canvas.drawCircle(hashMap.get("coordinatesX"), hashMap.get("coordinatesY"), radius / 2, paint);
                        canvas.restore();
                    } else if (badgeCount > 0 && badgeCount <= 9) {
                        //画圆形
                        paint.setAntiAlias(true);
                        paint.setColor(Color.RED);
                        paint.setStyle(Paint.Style.FILL);
                        // Radius is radius / 1.5, e.g. 36 gives 24.
                        canvas.drawCircle(hashMap.get("coordinatesX"), hashMap.get("coordinatesY"), (int) Math.round(radius / 1.5), paint);
                        canvas.save();
                        //画白色边线
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(strokeWidth);
                        canvas.drawCircle(hashMap.get("coordinatesX"), hashMap.get("coordinatesY"), (int) Math.round(radius / 1.5), paint);
                        canvas.restore();
                        //去除绘制后，绘制数字
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setStyle(Paint.Style.FILL);
                        // Digits are placed a quarter of the font height below the centre. For
                        // example, a 40 px font height moves them down 10 px. Text size is the
                        // title size that layoutItems left on the paint.
                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
                        float baseline = (float) Math.ceil(fontTotalHeight);
                        canvas.drawText(String.valueOf(badgeCount), hashMap.get("coordinatesX"), hashMap.get("coordinatesY") + baseline / 4f, paint);
                    } else if (badgeCount >= 10) {
                        //画圆角矩形
                        paint.setAntiAlias(true);
                        paint.setColor(Color.RED);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRoundRect(badgeRect, radius, radius, paint);
                        canvas.save();
                        //画白色边线
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(strokeWidth);
                        canvas.drawRoundRect(badgeRect, radius, radius, paint);
                        canvas.restore();
                        //去除绘制后，绘制数字
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setStyle(Paint.Style.FILL);
                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
                        float baseline = (float) Math.ceil(fontTotalHeight);
                        // From 100 up, the pill shows an ellipsis instead, drawn at the centre y
                        // without that offset.
                        if (badgeCount >= 100) {
                            canvas.drawText("...", (int) hashMap.get("coordinatesX"), hashMap.get("coordinatesY"), paint);
                        } else {
                            canvas.drawText(String.valueOf(badgeCount), (int) hashMap.get("coordinatesX"), hashMap.get("coordinatesY") + baseline / 4f, paint);
                        }
                    }
                }
            }
        }
    }

    /**
     * 选中指定下标的选项卡
     *
     * @param position 指定下标
     */
    public void selectTab(int position) {
        // Updates the highlight before switching the page, and needs setupWithViewPager to have
        // run.
        currentIndex = position;
        selectedIndex = currentIndex;
        invalidate();
        viewPager.setCurrentItem(position);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the pressed tab so the release can check that the finger stayed on it.
                currentIndex = getTabIndex((int) event.getX());
                break;
            case MotionEvent.ACTION_UP:
                // Releases above the view's top edge are ignored.
                if (event.getY() < 0) {
                    break;
                }
                // Acts only when the press and the release land on the same tab. With no listener,
                // tapping the selected tab takes the else branch and just sets the same page
                // again.
                if (currentIndex == getTabIndex((int) event.getX())) {
                    if (selectedIndex == currentIndex && listener != null) {
                        listener.onTabReselected(currentIndex);
                    } else {
                        if (listener != null) {
                            listener.onClick(currentIndex);
                        }
                        selectedIndex = currentIndex;
                        viewPager.setCurrentItem(currentIndex);

                        invalidate();//刷新View
                    }
                }
                // Reset after every release, whether or not a tab was chosen.
                currentIndex = 0;
                break;
            default:
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * 根据X坐标返回索引值
     *
     * @param x x坐标
     * @return 索引值
     */
    private int getTabIndex(int x) {
        // For example, with tabWidth 270, x = 600 gives 2, and an x past the last tab clamps to
        // tabCount - 1. Needs layoutItems to have set a non-zero tabWidth.
        return Math.min(x / tabWidth, tabCount - 1);
    }

    public void setOnTabClickListener(OnTabClickListener l) {
        this.listener = l;
    }
}
