/*
 * A custom-drawn bottom navigation bar that also swaps fragments in a container. Builder-style
 * setters and addTab collect settings and per-tab class, title and icons. initTabs, called after
 * all of them, loads bitmaps, allocates per-tab rects, instantiates each fragment and shows the
 * selected one. onLayout derives icon, title and badge geometry, and onDraw paints a divider,
 * icons, titles and badges from it. onTouchEvent turns a press and release on the same tab into
 * listener calls and a fragment switch; tabs 2 and 3 switch only when
 * UserSession.isCertificateValid() is true.
 */
package com.dream.wedding.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dream.wedding.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.UntaggedLogger;
import unnamed.ToolBox;
import unnamed.UserSession;

/**
 * 底部菜单栏
 */
public class BottomTabBar extends View {

    /**
     * Both colours are colour resource IDs, resolved through getColor in onDraw, not ARGB values.
     */
    private int normalColor;                //正常未点击状态字体颜色
    private int selectedColor;              //点击的字体的颜色
    /**
     * Starts at 0, so initTabs shows the first tab.
     */
    private int selectedIndex;                      //当前选中的index
    /**
     * Must be set before initTabs, because switchFragment adds fragments into this container.
     */
    private int containerId;                        // fragment的容器id

    private int textY;                              // 文字的y坐标，所有文字都放在同一高度。
    private List<Integer> textXs = new ArrayList<>();   // 所有文字的起点x坐标（left）
    /**
     * Stays 0 until the first layout; tabIndexAt divides by it.
     */
    private int tabWidth;                           // 每个菜单占用的宽度（相同）
    private int tabCount;                           // 菜单个数
    private List<Class> fragmentClasses = new ArrayList<>();        // fragment类列表
    private List<String> titles = new ArrayList<>();                // 标题
    private List<Integer> normalIconIds = new ArrayList<>();        // 选中前图标资源ID
    private List<Integer> selectedIconIds = new ArrayList<>();      // 点中时图标资源ID
    private List<Fragment> fragments = new ArrayList<>();           // 缓存的fragment列表
    private Paint paint = new Paint();
    private List<Bitmap> normalBitmaps = new ArrayList<>();
    private List<Bitmap> selectedBitmaps = new ArrayList<>();
    private List<Rect> iconRects = new ArrayList<>();               // 每个菜单图标的区域
    private List<RectF> badgeRects = new ArrayList<>();             // 每个小角标的区域

    /**
     * Keyed by tab index. Each centre lies on the icon's right edge, badgeOffset dp below the
     * icon's top.
     */
    private HashMap<Integer,HashMap<String,Integer>> badgeCenters = new HashMap<>();   // 每个小角标圆心的X轴、Y轴坐标

    /**
     * Only tabs with an entry get a badge. A count of 0 draws a plain dot, and negative counts
     * draw nothing.
     */
    private HashMap<Integer, Integer> badgeCounts = new HashMap<>();       // 每个菜单的角标数量

    /**
     * All four sizes are in dp and converted with dpToPx in layoutTabs; titleSize is dp, not sp.
     */
    private int titleSize = 12;     // 菜单标题大小
    private int iconWidth = 30;     // 图标宽度(dp)
    private int iconHeight = 30;    // 图标高度(dp)
    private int bottomSpacing = 5;  // 文字距离底部的间距(dp)
    private int badgeOffset = 5;    // 小角标纵向偏移量(dp)
    /**
     * Set in layoutTabs to two fifths of the icon height in pixels.
     */
    private int badgeSize;          // 小角标直径

    /**
     * A raw pixel stroke width, not converted from dp.
     */
    private int badgeStrokeWidth = 2;

    private BottomTabListener tabListener;
    private Fragment shownFragment;

    /**
     * Set on ACTION_DOWN, compared on ACTION_UP, then reset to 0.
     */
    int pressedIndex = 0;

    public BottomTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * switchFragment casts this to AppCompatActivity, so the bar must be created with that kind of
     * context.
     */
    private Context context;


    /**
     * Setters return this for chaining. None triggers a layout, so size changes apply on the next
     * layoutTabs.
     */
    public BottomTabBar setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public BottomTabBar setTabColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        return this;
    }

    public BottomTabBar setTitleSize(int size) {
        this.titleSize = size;
        return this;
    }

    public BottomTabBar setBottomSpacing(int size) {
        this.bottomSpacing = size;
        return this;
    }

    public BottomTabBar setIconWidth(int width) {
        this.iconWidth = width;
        return this;
    }

    public BottomTabBar setIconHeight(int height) {
        this.iconHeight = height;
        return this;
    }

    /**
     * The stored count is drawn on the next onDraw; an index greater than tabCount is dropped.
     */
    public void setBadgeCount(int tabIndex,int count) {
        if (tabIndex > tabCount){
            return;
        }
        badgeCounts.put(tabIndex,count);
//        手动设置值后，重新绘制view
        invalidate();
    }

    /**
     * Appends to four parallel lists, so call order is tab order.
     */
    public BottomTabBar addTab(Class fragmentClass, String title, int normalIcon, int selectedIcon) {
        titles.add(title);
        fragmentClasses.add(fragmentClass);
        normalIconIds.add(normalIcon);
        selectedIconIds.add(selectedIcon);
        return this;
    }

    // 在所有设置初始化方法都调用完毕后调用。
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initTabs() {
        // The tab count comes from the number of fragment classes added.
        tabCount = fragmentClasses.size();
        for (int index = 0; index < tabCount; index++) {
            Bitmap normalBMP = loadBitmap(normalIconIds.get(index));
            normalBitmaps.add(normalBMP);

            Bitmap selectedBMP = loadBitmap(selectedIconIds.get(index));
            selectedBitmaps.add(selectedBMP);

            Rect rect = new Rect();
            iconRects.add(rect);

            RectF rectF = new RectF();
            badgeRects.add(rectF);

            Class fragmentClass = fragmentClasses.get(index);
            try {
                // newInstance needs a public no-argument constructor. On failure the stack trace
                // is printed and nothing is added, so later fragments sit at lower positions than
                // their titles.
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                fragments.add(fragment);
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Shows the initially selected fragment and requests a redraw so the icons appear.
        switchFragment(selectedIndex);
        invalidate();
    }

    private Bitmap loadBitmap(int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // The cast requires each icon resource to be a bitmap drawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // layoutTabs reuses the existing per-tab rects in place, so it runs on every layout pass.
        super.onLayout(changed, l, t, r, b);
        // 初态和当视图的大小发生变化时，做如下重新布局。
        layoutTabs();
    }

    private void layoutTabs() {
        if (tabCount == 0) {
            return;
        }
        // Example: width 1080, 4 tabs and density 3 give tabWidth 270, a 90 px icon, badgeSize 36,
        // spacing dpToPx(2.5) = 8 and a 36 px title. With height 150 and a 30 px title bound,
        // emptySpace = (150 − 128) / 2 = 11.
        tabWidth = getWidth() / tabCount;
        int height = getHeight();

        int iconWidth = dpToPx(this.iconWidth);
        int iconHeight = dpToPx(this.iconHeight);
        badgeSize = iconHeight*2/5;

        int spacing = dpToPx(bottomSpacing / 2f);
        int titleSize = dpToPx(this.titleSize);

        paint.setTextSize(titleSize);
        Rect bounds = new Rect();
        // Only the first title's height is measured, because all titles share one baseline.
        paint.getTextBounds(titles.get(0), 0, titles.get(0).length(), bounds);

        // The leftover height is split equally above the icon and below the text.
        int emptySpace = (height - (spacing + iconHeight + bounds.height())) / 2;

        // textY is the text baseline used by drawText.
        textY = height - emptySpace;
        // Despite its name, this is the horizontal inset that centres the icon in its tab; in the
        // example it is (270 − 90) / 2 = 90.
        int dy = (tabWidth - iconWidth) / 2;    // Icon距离它所在区域左侧的距离。
        for (int i = 0; i < tabCount; i++) {
            int left = i * tabWidth + dy;
            Rect rect = iconRects.get(i);
            rect.left = left;
            rect.top = emptySpace;
            rect.right = left + iconWidth;
            rect.bottom = emptySpace + iconHeight;

//            抽出，存配置数
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("coordinatesX",left+iconWidth);
            hashMap.put("coordinatesY",ToolBox.dp2px(badgeOffset)+emptySpace);
            badgeCenters.put(i,hashMap);

            RectF rectF = badgeRects.get(i);
            // This rect is used only for counts of 10 or more. It is 24 dp wide around the badge
            // centre, and with badgeSize 36 it spans round(24.0) = 24 px above and below the
            // centre.
            rectF.left = left+iconWidth - dpToPx(12);
            rectF.right = left+iconWidth + dpToPx(12);
            rectF.top = emptySpace - Math.round(badgeSize /1.5) + ToolBox.dp2px(badgeOffset);
            rectF.bottom = emptySpace + Math.round(badgeSize /1.5) + ToolBox.dp2px(badgeOffset);
        }
        // Clearing first keeps repeated layout passes from appending duplicate x positions.
        textXs.clear();
        for (int i = 0; i < tabCount; i++) {
            String title = titles.get(i);
            paint.getTextBounds(title, 0, title.length(), bounds);
            // Centres the title in its tab: a 60 px title in a 270 px tab starts at 105 + i × 270.
            int textX = (tabWidth - bounds.width()) / 2 + i * tabWidth;
            textXs.add(textX);
        }
    }

    /**
     * dp转px
     * @param dp dp值
     * @return px值
     */
    private int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 30 dp at density 2.75 gives
        // 83.
        return (int)(dp * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制顶部分割线
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.b5));
        canvas.drawLine(0,0,getWidth(),dpToPx(1),paint);

        // 菜单尚未初始化时只绘制分割线
        if (tabCount == 0) {
            return;
        }

        // Anti-aliasing is off while icons are drawn and back on for text and badges.
        paint.setAntiAlias(false);
        // 绘制图标
        for (int index = 0; index < tabCount; index++) {
            Bitmap bitmap = index == selectedIndex ?
                    selectedBitmaps.get(index) : normalBitmaps.get(index);
            canvas.drawBitmap(bitmap, null, iconRects.get(index), paint);
        }
        paint.setAntiAlias(true);
        // 绘制文字
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (int index = 0; index < tabCount; index++) {
            String title = titles.get(index);
            if (index == selectedIndex) {
                paint.setColor(context.getResources().getColor(selectedColor));
            } else {
                paint.setColor(context.getResources().getColor(normalColor));
            }
            canvas.drawText(title, textXs.get(index), textY, paint);
        }

        // For each tab, every key in badgeCounts is scanned and the badge is drawn only for the
        // matching key, so each badge is drawn once. With badgeSize 36, a dot has radius 18 and a
        // 1 to 9 badge has radius 24.
        for (int index = 0; index < tabCount; index++) {

            for (Integer badgeCount : badgeCounts.keySet()){

                // The Integer key is unboxed, so the comparison is by value.
                if (badgeCount == index){
                    HashMap<String, Integer> badgeLocations = badgeCenters.get(index);
                    int badgeIntCount = badgeCounts.get(badgeCount);

                    if (badgeIntCount == 0){

                        paint.setAntiAlias(true);
                        paint.setColor(Color.RED);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(badgeLocations.get("coordinatesX"),badgeLocations.get("coordinatesY"),badgeSize/2,paint);

                        // save and restore cover only the canvas matrix and clip. Paint changes
                        // such as the stroke style stay in effect afterward.
                        canvas.save();
//                                1.画白色空心小圆
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(badgeStrokeWidth);
                        canvas.drawCircle(badgeLocations.get("coordinatesX"),badgeLocations.get("coordinatesY"),badgeSize/2,paint);
                        canvas.restore();
                    }else if (badgeIntCount >0 && badgeIntCount <=9){
                        paint.setAntiAlias(true);
                        paint.setColor(Color.RED);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(badgeLocations.get("coordinatesX"),badgeLocations.get("coordinatesY"),Math.round(badgeSize /1.5),paint);
//                              2.设置画笔抗锯齿、、颜色白色,风格STROKE空心，画圆
                        canvas.save();
//                                1.画白色空心小圆
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(badgeStrokeWidth);
                        canvas.drawCircle(badgeLocations.get("coordinatesX"),badgeLocations.get("coordinatesY"),Math.round(badgeSize /1.5),paint);
                        canvas.restore();

//                              2.直接加红色大圆，然后写上白色文字即可。
//                              1.设置文字白色，抗锯齿,文本居中,风格FILL实心
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setStyle(Paint.Style.FILL);
//                              2.设置字体大小,获取基线baseline的具体位置
                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        // This value is the text height, descent minus ascent. Adding a quarter of
                        // it to the centre y lowers the digits toward visual centre.
                        float baseline = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
//                              3.绘制文字，坐标居中
                        canvas.drawText(String.valueOf(badgeIntCount), badgeLocations.get("coordinatesX"),
                                badgeLocations.get("coordinatesY") + baseline/4,paint);

                    }else if (badgeIntCount>=10){
//                            //1.直接绘制圆角矩形，作为背景
                        paint.setAntiAlias(true);
                        paint.setColor(Color.RED);
                        paint.setStyle(Paint.Style.FILL);

                        RectF badgeRect = badgeRects.get(index);

                        // The corner radius equals badgeSize, which rounds the rect's ends.
                        canvas.drawRoundRect(badgeRect, badgeSize, badgeSize, paint);

//                                1.画白色空心圆角矩形
                        canvas.save();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(badgeStrokeWidth);
                        canvas.drawRoundRect(badgeRect, badgeSize, badgeSize, paint);
                        canvas.restore();

//                              2.直接加红色大圆，然后写上白色文字即可。
//                              1.设置文字白色，抗锯齿,文本居中,风格FILL实心
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setStyle(Paint.Style.FILL);
//                              2.设置字体大小,获取基线baseline的具体位置
                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        float baseline = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
//                              3.绘制文字，坐标居中
                        if (badgeIntCount >= 100){
                            canvas.drawText("...", badgeLocations.get("coordinatesX"),
                                    badgeLocations.get("coordinatesY"),paint);
                        }else {
                            canvas.drawText(String.valueOf(badgeIntCount), badgeLocations.get("coordinatesX"),
                                    badgeLocations.get("coordinatesY") + baseline/4,paint);
                        }
                    }
                }
            }

        }
    }

    /**
     * 选择tab接口
     */
    public void selectTab(int index){
        // This is a programmatic selection that calls no listener. It is ignored for tabs 2 and 3
        // without a valid certificate, and switchFragment does nothing if that fragment is already
        // shown.
        pressedIndex = index;
        // 第3、4个菜单需校验通过后才可切换
        if ((pressedIndex == 2 || pressedIndex ==3) && !UserSession.isCertificateValid()){
            return;
        }
        switchFragment(pressedIndex);
        selectedIndex = pressedIndex;
        invalidate();
        // Resetting to 0 keeps a programmatic selection from affecting the next touch comparison.
        pressedIndex = 0;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed. A tab acts only when press and release fall in the same tab,
        // and a release above the bar (negative y) is ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (event.getY() < 0) {
                    break;
                }
                if (pressedIndex == tabIndexAt((int) event.getX())) {

                    int index =tabIndexAt((int) event.getX());
                    // A reselect callback needs a listener. Without one, a tap on the selected tab
                    // reaches switchFragment, which does nothing because that fragment is already
                    // shown.
                    if (selectedIndex==pressedIndex&&tabListener!=null){
                        tabListener.onTabReselected(index);
                    }else {
                        if (tabListener !=null){
                            // onClick fires before the certificate check, so the listener also
                            // hears taps on tabs 2 and 3 that end up not switching.
                            tabListener.onClick(index);
                        }

                        // 第2、3个菜单需校验通过后才可切换
                        if ((pressedIndex == 2 || pressedIndex ==3) && !UserSession.isCertificateValid()){
                            return true;
                        }
                        switchFragment(pressedIndex);
                        selectedIndex = pressedIndex;
                        invalidate();
                    }

                }
                pressedIndex = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                pressedIndex = tabIndexAt((int) event.getX());
                break;
        }
        return true;
    }

    private int tabIndexAt(int x) {
        // Clamping sends the leftover pixels past the last full tab to the last tab. For example,
        // width 1081 with 4 tabs gives tabWidth 270, and x = 1080 maps to 4, clamped to 3.
        return Math.min(x / tabWidth, tabCount - 1);
    }

    /**
     * 切换页面
     */
    protected void switchFragment(int position) {
        // A position must be within the fragments list. Nothing happens when that fragment is
        // already the shown one.
        Fragment fragment = fragments.get(position);
        int containerId = this.containerId;

        if (fragment != null && shownFragment != fragment) {
            android.support.v4.app.FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
            FragmentTransaction transaction = fm
                    .beginTransaction();
            // An added fragment is only hidden or shown, so its state survives switching. A new
            // one is added with its class name as the tag.
            if (fragment.isAdded()) {
                if (shownFragment != null) {
                    transaction.hide(shownFragment).show(fragment);
                } else {
                    transaction.show(fragment);
                }
            } else {
                UntaggedLogger.log((Object) ("fragmentName = " + fragment.getClass().getName()));
                if (shownFragment != null) {
                    transaction.hide(shownFragment).add(containerId, fragment,
                            fragment.getClass().getName());
                } else {
                    transaction.add(containerId, fragment, fragment.getClass().getName());
                }
            }
            // shownFragment is updated before commit, so the next call compares against the new
            // fragment.
            shownFragment = fragment;
            // commitAllowingStateLoss still commits after the activity has saved its state, where
            // commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 获取当前的fragment
     * @return 返回当前的fragment
     */
    public Fragment getCurrentFragment(){
        // Returns whatever the fragments list holds at selectedIndex.
        return fragments.get(selectedIndex);
    }

    /**
     * 设置选择器监听器
     * @param listener BottomTabListener
     */
    public void setOnTabClickListener(BottomTabListener listener) {
        this.tabListener = listener;
    }

    /**
     * Tab选择接口
     */
    public interface BottomTabListener {
        /**
         * onTabReselected fires on release over the already selected tab, and onClick fires for
         * any other tab.
         */
        void onTabReselected(int position);
        void onClick(int position);
    }


}
