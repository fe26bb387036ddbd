/*
 * Draws a horizontal bar of equal-width filter titles and drives a drop-down popup holding two
 * single-choice lists. List 0 shows the stages from AppConfigHolder's weddingStageConfig behind an
 * all-stages entry with tag 0, and list 1 shows two fixed sort entries. A title click flips that
 * title's arrow level and colour and goes to OnItemClickListener, which can then open a panel with
 * showPopup once initPopup has built the popup. Picking a row writes its name into the matching
 * title, stores its tag id in firstTagId or secondTagId, and sends both ids to the
 * DiaryFilterCallback. Every dismissal of the popup resets the title held in mPendingPosition.
 */
package com.dream.wedding.ui.all.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.SingleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfigHolder;
import unnamed.CompatPopupWindow;
import unnamed.DiaryFilterCallback;
import unnamed.FilterListAdapter;
import unnamed.ToolBox;

/**
 * 主页 全部tab 日记 筛选
 */
public class HomeAllDiaryFilter extends LinearLayout {
    private Context mContext;

    /**
     * Count from the last setTitles call; onDraw uses it to skip the divider after the last title,
     * and setTitleText uses it for its bounds check.
     */
    private int mTitleCount;
    private SingleListView<ItemBean> singleListView;
    private Paint linePaint, borderPaint;
    private int lineColor = 0xFFDDDDDD;
    /**
     * Given in dp here; init replaces it with ToolBox.dp2px of this value, so every later read
     * gets the converted size. drawablePadding below is handled the same way.
     */
    private int dividerPadding = 13;
    /**
     * Height of the top and bottom border strips in canvas pixels.
     */
    private float lineWidth = 1f;
    private int borderColor = 0xFFEEEEEE;

    private int titleTextSize = 14;
    private int normalTextColor = 0xFF383838;
    private int selectedTextColor = 0xFF383838;

    private int drawablePadding = 10;
    /**
     * 上次点击的位置
     */
    private int mLastIndicatorPosition;

    /**
     * 默认指向第一个
     */
    private int mPendingPosition = 0;

    /**
     * Cached in onMeasure so onDraw can place the dividers and the bottom border.
     */
    private int mMeasuredHeight;
    private int mMeasuredWidth;

    private OnItemClickListener itemClickListener;
    private FrameLayout filterContainer;
    /**
     * Tag ids of the current pick in list 0 and list 1; they are sent together, so a change in one
     * list also reports the other list's last id unchanged.
     */
    private int firstTagId;
    private int secondTagId;

    /**
     * Built by initPopup; showPopup and setCurrentItem use the popup's views directly, so
     * initPopup must run before them.
     */
    private CompatPopupWindow popupWindow;

    public HomeAllDiaryFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeAllDiaryFilter(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeAllDiaryFilter(Context context) {
        this(context, null);
    }

    /**
     * Only stores the ids; titles and list selections are not touched, and the stored ids go out
     * with the next list pick.
     */
    public void setSelectedTagIds(int firstTagId, int secondTagId) {
        this.firstTagId = firstTagId;
        this.secondTagId = secondTagId;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // A LinearLayout, like other ViewGroups, skips onDraw by default; clearing this flag lets
        // the dividers and borders be drawn.
        setWillNotDraw(false);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        // Overwrites the dp defaults with converted sizes; the one-argument constructor delegates
        // to the two-argument one, so init and this conversion run once per instance.
        dividerPadding = ToolBox.dp2px((float) dividerPadding);
        drawablePadding = ToolBox.dp2px((float) drawablePadding);
    }

    /**
     * 记录测量后的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredHeight = getMeasuredHeight();
        mMeasuredWidth = getMeasuredWidth();
    }

    /**
     * 绘制线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws a vertical line at the right edge of each title but the last, inset by
        // dividerPadding at top and bottom; with three titles, lines follow children 0 and 1, and
        // a GONE child gets none.
        for (int i = 0; i < mTitleCount - 1; i++) {
            View v = getChildAt(i);
            if (v == null || v.getVisibility() == View.GONE) continue;
            canvas.drawLine(v.getRight(), dividerPadding, v.getRight(), mMeasuredHeight - dividerPadding, linePaint);
        }
        // Top and bottom border strips, each lineWidth tall, across the full measured width.
        canvas.drawRect(0, 0, mMeasuredWidth, lineWidth, borderPaint);
        canvas.drawRect(0, mMeasuredHeight - lineWidth, mMeasuredWidth, mMeasuredHeight, borderPaint);
    }

    /**
     * 添加标题
     */
    public void setTitles(List<String> titleList) {
        // Rejects null or empty input before any existing titles are removed.
        if (titleList == null || titleList.isEmpty())
            throw new IllegalStateException("条目数量位空");

        // Old titles are dropped, but mLastIndicatorPosition and mPendingPosition keep their
        // values.
        removeAllViews();

        mTitleCount = titleList.size();
        for (int i = 0; i < mTitleCount; i++) {
            addView(createTitleView(titleList.get(i), i));
        }

        // Redraws so the dividers match the new title count.
        postInvalidate();
    }

    public void setTitles(String[] strings) {
        setTitles(Arrays.asList(strings));
    }

    private DiaryFilterCallback filterListener;

    public void setHomeAllDiaryInterface(DiaryFilterCallback filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * 标题被点击，并回调点击事件
     */
    private void onTitleClicked(int position) {

        TextView tv = getTitleView(position);

        Drawable[] drawables = tv.getCompoundDrawables();
        // Arrow level before this click: 0 is closed and 1 is open, as resetIndicator sets them;
        // level 1 is what the listener receives as isOpen.
        final int level = drawables[2].getLevel();

        // A click while the popup shows only closes it; the dismiss listener then resets the
        // pending title, and neither the item listener nor the indicator logic below runs.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        if (itemClickListener != null) {
            // Called before mLastIndicatorPosition changes, so the listener still reads the
            // previous title through getLastIndicatorPosition, which is what showPopup relies on.
            itemClickListener.onItemClick(tv, position, level == 1);
        }

        // 如果上次点的和这次相同
        // 则直接处理
        if (mLastIndicatorPosition == position) {

            // Same title again: flips the level between 0 and 1 and sets the matching colour, e.g.
            // level 1 becomes 0 with normalTextColor.
            tv.setTextColor(level == 0 ? selectedTextColor : normalTextColor);
            drawables[2].setLevel(1 - level);

        }

        // 不同。重置上次的箭头指向。并且显示下一个
        else {
            // Records which title the dismiss listener must reset, then closes the previous
            // title's arrow before opening this one.
            mPendingPosition = position;
            resetIndicator(mLastIndicatorPosition);

            tv.setTextColor(selectedTextColor);
            tv.getCompoundDrawables()[2].setLevel(1);

            mLastIndicatorPosition = position;
        }

    }

    /**
     * 关闭指定条目的 下拉/上拉 状态
     */
    public void resetIndicator(int positon) {
        // Sets normal colour and level 0 on the title built by createTitleView at that index.
        TextView tv = getTitleView(positon);
        tv.setTextColor(normalTextColor);
        tv.getCompoundDrawables()[2].setLevel(0);
    }

    /**
     * Called from the popup's dismiss listener to close the title last opened by a click on a
     * different title.
     */
    public void resetPendingIndicator() {
        resetIndicator(mPendingPosition);
    }


    /**
     * Relies on createTitleView's wrapping: child i is a RelativeLayout whose first child is the
     * TextView; a child of another shape or an index out of range fails here.
     */
    public TextView getTitleView(int i) {
        ViewGroup group = (ViewGroup) getChildAt(i);

        return (TextView) group.getChildAt(0);
    }

    private View createTitleView(String tabText, int position) {

        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setText(tabText);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        tv.setTextColor(normalTextColor);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles stay on one line and end in an ellipsis past 6 ems.
        tv.setMaxEms(6);
        // This right compound drawable, index 2 of getCompoundDrawables, is the arrow whose level
        // the rest of the class reads and sets.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.level_filter);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tv.setCompoundDrawablePadding(drawablePadding);

        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv, params);
        // The wrapper's view id is the title index, which the click listener passes to
        // onTitleClicked.
        rl.setId(position);
        LayoutParams params1 = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 on every wrapper splits the bar's width equally among the titles.
        params1.weight = 1.0f;
        params1.gravity = Gravity.CENTER;
        rl.setLayoutParams(params1);
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClicked(v.getId());
            }
        });
        return rl;
    }

    public interface OnItemClickListener {

        /**
         * isOpen is true when the arrow was at level 1 before the click.
         */
        void onItemClick(View v, int position, boolean isOpen);
    }


    public void setCurrentItem(int tagId) {
        firstTagId = tagId;
        // indexOf relies on ItemBean equality against a bean built from tagId alone; the index
        // found selects the row in list 0 and supplies the text for title 0.
        int i = getLocalAllData().indexOf(new ItemBean(tagId));
        ((SingleListView) filterContainer.getChildAt(0)).setList(getLocalAllData(), i);
        String titleName = getLocalAllData().get(i).name;
        setTitleText(0, titleName);
    }

    public void setTitleText(int position, String string) {
        // Valid range is 0 to mTitleCount - 1.
        if (position < 0 || position > mTitleCount - 1) {
            throw new IllegalArgumentException("position 越界");
        }
        TextView tv = getTitleView(position);
        // A title given a choice shows the selected colour and a closed arrow at level 0.
        tv.setTextColor(selectedTextColor);
        tv.setText(string);
        tv.getCompoundDrawables()[2].setLevel(0);
    }

    public int getLastIndicatorPosition() {
        return mLastIndicatorPosition;
    }

    public void initPopup() {
        View contentView = ToolBox.getLayoutInflater().inflate(R.layout.seller_pop_filter, null);
        filterContainer = contentView.findViewById(R.id.filter_container);
        // Slot 0 gets the stage list and slot 1 the sort list where the container has none; both
        // start hidden until showPopup reveals one.
        for (int i = 0; i < 2; i++) {
            View v = filterContainer.getChildAt(i);
            if (v == null) {
                v = createListView(i);
            }
            if (v != null) {
                filterContainer.addView(v, i);
                v.setVisibility(View.GONE);
            }

        }
        // Full-screen focusable popup; clicks on its content view outside the lists dismiss it.
        popupWindow = new CompatPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        contentView.setOnClickListener((View v) -> onPopupOutsideClick(v));
        // Any dismissal, whether by outside click, title click or list pick, resets the title
        // stored in mPendingPosition.
        popupWindow.setOnDismissListener(() -> refreshSelection());
    }

    private void onPopupOutsideClick(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void refreshSelection() {
        resetPendingIndicator();
    }

    public void showPopup(int index) {
        // Hides the panel at getLastIndicatorPosition and shows the one at index; called from
        // onItemClick that is still the previous title, so moving from title 0 to title 1 hides
        // panel 0 and shows panel 1.
        filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(GONE);
        View popupMenu = filterContainer.getChildAt(index);
        if (popupMenu != null) {
            popupMenu.setVisibility(VISIBLE);
        }
        // Anchored directly under this bar with no offset.
        popupWindow.showAsDropDown(HomeAllDiaryFilter.this, 0, 0);
    }

    private View createListView(int index) {
        // singleListView is reassigned on each call, so after initPopup it refers to the list at
        // index 1.
        singleListView = new SingleListView<ItemBean>(mContext)
                .adapter(new FilterListAdapter<ItemBean>(null, mContext) {
                    @Override
                    public void onItemViewCreated(FilterCheckedTextView textView) {
                    }

                    @Override
                    public String getLabel(ItemBean obj) {
                        return getItemName(obj);
                    }

                    public String getItemName(ItemBean obj) {
                        return obj.name;
                    }
                })
                .onItemClick((obj, position) -> onListItemSelected(index, obj, position));
        if (index == 0) {
            // Row 0 starts selected in both lists: the all-stages entry or the first sort entry.
            singleListView.setList(getLocalAllData(), 0);
        } else {
            singleListView.setList(getLocalHotData(), 0);
        }
        return singleListView;
    }

    private void onListItemSelected(int listIndex, ItemBean obj, int position) {
        if (listIndex == 0) {
            setTitleText(0, obj.name);
            firstTagId = obj.tagId;
        } else {
            setTitleText(1, obj.name);
            secondTagId = obj.tagId;
        }
        // Both ids go out together, e.g. picking a stage with tag 5 after choosing the second sort
        // entry sends (5, 4).
        notifyFilterChanged(firstTagId, secondTagId);
    }

    private List<ItemBean> getLocalHotData() {
        List<ItemBean> data = new ArrayList<ItemBean>();
        // Fixed sort entries with tag ids 8 and 4.
        data.add(new ItemBean(8, "最热日记"));
        data.add(new ItemBean(4, "最新日记"));
        return data;
    }

    private List<ItemBean> getLocalAllData() {
        // Built fresh on each call; row 0 is the tag-0 all-stages entry, followed by the config
        // tags in their order.
        List<DiaryTag> diaryTags = AppConfigHolder.getConfig().weddingStageConfig;
        List<ItemBean> data = new ArrayList<ItemBean>();
        data.add(new ItemBean(0, "全部阶段"));
        for (int i = 0; i < diaryTags.size(); i++) {
            data.add(new ItemBean(diaryTags.get(i).tagId, diaryTags.get(i).name));
        }
        return data;
    }

    private void notifyFilterChanged(int sortTypeId, int profitSortTypeId) {
        if (filterListener != null) {
            filterListener.onFilterChanged(sortTypeId, profitSortTypeId);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
