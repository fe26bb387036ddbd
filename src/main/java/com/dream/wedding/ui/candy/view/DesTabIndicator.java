/*
 * A horizontal tab bar of filter titles, each with a right-hand arrow drawable whose level shows
 * its state, that drops a popup with a price, filter or sort panel below itself. setParam picks a
 * style mode, setTitles builds one weighted cell per title, and initPopupAndFilters must follow
 * both because it sizes the panels from titleCount and loads options with param. A title click
 * only flips arrows and reports to the TitleClickListener; showPopup opens the panel. Panel
 * choices write into the shared ProductListParam and go to the ResultCallback, after which the
 * popup closes through a chained exit animation.
 */
package com.dream.wedding.ui.candy.view;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.SortView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChangeListStyleListener;
import unnamed.CompatPopupWindow;
import unnamed.ProductListParam;
import unnamed.ResultCallback;
import unnamed.SugarFilterLoader;
import unnamed.ToolBox;

public class DesTabIndicator extends LinearLayout {

	/**
	 * isArrowDown is true when the clicked title's arrow was at level 1, the level setArrowUp
	 * sets, before the click toggles it.
	 */
	public interface TitleClickListener {
		void onTitleClick(View view, int position, boolean isArrowDown);
	}

	private Context context;
	private int titleCount;
	private int measuredHeight;
	private int measuredWidth;
	/**
	 * Title index the open panel belongs to; it changes only when a different title is clicked,
	 * and the dismiss listener resets its arrow.
	 */
	private int currentPosition;
	private int lastPosition;
	/**
	 * lineMargin and drawablePadding hold dp values until initView converts them to pixels in
	 * place; titleTextSize is in sp; borderWidth is used directly as pixels.
	 */
	private int lineColor = 0xffdddddd;
	private int lineMargin = 13;
	private float borderWidth = 1;
	private int borderColor = 0xffeeeeee;
	private int titleTextSize = 14;
	private int titleTextColor = 0xff333333;
	private int drawablePadding = 4;
	private Paint linePaint;
	private Paint borderPaint;
	private TitleClickListener itemClickListener;

	private CompatPopupWindow popupWindow;
	private View filterPopupView;
	private FrameLayout filterContainer;
	private Animation popupEnterAnim;
	private Animation popupExitAnim;
	private Animation alphaInAnim;
	private Animation alphaOutAnim;

	private SortPriceView priceView;
	private SugarFilterView filterView;
	private SortView sortView;
	private SugarFilterLoader filterHelper;
	private int styleMode;
	private ItemBean sortDefaultItem;
	/**
	 * Starts as an empty object so onDraw and setTitles can read beanId before setParam is called.
	 */
	private ProductListParam param = new ProductListParam();
	/**
	 * Ext items from the latest filter load, handed back to ExtCallBack when the filter panel is
	 * reset.
	 */
	public List<ItemBean> extList;

	private ResultCallback filterDoneListener;
	public ChangeListStyleListener changeListStyleListener;

	public void setOnItemClickListener(TitleClickListener l) {
		this.itemClickListener = l;
	}

	public DesTabIndicator(Context context) {
		this(context, null);
	}

	public DesTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DesTabIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * setWillNotDraw(false) is required because a LinearLayout otherwise skips onDraw, where the
	 * dividers and borders are painted.
	 */
	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		this.context = context;
		setBackgroundColor(context.getResources().getColor(R.color.transparent));
		setWillNotDraw(false);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);
		borderPaint = new Paint();
		borderPaint.setColor(borderColor);
		lineMargin = ToolBox.dp2px(lineMargin);
		drawablePadding = ToolBox.dp2px(drawablePadding);
		initAnimations();
	}

	/**
	 * Opening runs alphaIn on the popup root, and its start slides the panel container in. Closing
	 * slides the container out, its start fades the root, and its end dismisses the window. These
	 * listeners use views built by initPopup, so they must not fire before initPopupAndFilters.
	 */
	private void initAnimations() {
		popupEnterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_enter_translate_anim);
		popupExitAnim = AnimationUtils.loadAnimation(context, R.anim.popup_exit_translate_anim);
		alphaInAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_in);
		alphaOutAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_out);

		alphaInAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				filterContainer.startAnimation(popupEnterAnim);
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		popupExitAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				filterPopupView.startAnimation(alphaOutAnim);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				popupWindow.dismiss();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for onDraw, which spans the dividers and borders across these sizes.
		measuredHeight = getMeasuredHeight();
		measuredWidth = getMeasuredWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With beanId 9 and mode 0 a style toggle cell follows the titles, so the last title also
		// gets a divider. Three titles give three dividers here and two in the other branch. Cells
		// set to GONE get no divider.
		if (param.beanId == 9 && styleMode == 0) {
			for (int i = 0; i < titleCount; i++) {
				View child = getChildAt(i);
				if (child != null && child.getVisibility() != View.GONE) {
					canvas.drawLine(child.getRight(), lineMargin, child.getRight(), measuredHeight - lineMargin, linePaint);
				}
			}
		} else {
			for (int i = 0; i < titleCount - 1; i++) {
				View child = getChildAt(i);
				if (child != null && child.getVisibility() != View.GONE) {
					canvas.drawLine(child.getRight(), lineMargin, child.getRight(), measuredHeight - lineMargin, linePaint);
				}
			}
		}

		// Top and bottom border strips, each borderWidth pixels thick.
		canvas.drawRect(0, 0, measuredWidth, borderWidth, borderPaint);
		canvas.drawRect(0, measuredHeight - borderWidth, measuredWidth, measuredHeight, borderPaint);
	}

	public void setTitles(String[] titles) {
		List<String> list = Arrays.asList(titles);
		setTitles(list);
	}

	public void setTitles(List<String> list) {
		// A null or empty list throws IllegalStateException, leaving the existing cells untouched.
		if (list == null || list.isEmpty()) {
			throw new IllegalStateException("条目数量位空");
		}
		// Child index, title position and cell id stay equal, which getTitleView and the click
		// handler rely on.
		removeAllViews();
		titleCount = list.size();
		for (int i = 0; i < titleCount; i++) {
			addView(createTitleView(list.get(i), i));
		}
		// The toggle depends on param and styleMode at this moment, so setParam has to run before
		// setTitles for it to appear.
		if (param != null && param.beanId == 9 && styleMode == 0) {
			addView(createStyleToggle());
		}
		postInvalidate();
	}

	public void setOnFilterDoneListener(ResultCallback l) {
		this.filterDoneListener = l;
	}

	public void setChangeListStyleListener(ChangeListStyleListener l) {
		this.changeListStyleListener = l;
	}

	/**
	 * A null param is ignored. Ids other than 1 to 7 leave styleMode as it was (0 at first). For
	 * example, beanSecondId 5 gives mode 1, which changes the sort options built later.
	 */
	public void setParam(ProductListParam param) {
		if (param == null) {
			return;
		}
		this.param = param;
		// group the second-level category ids into one of three sort/style modes
		if (param.beanSecondId == 1 || param.beanSecondId == 4 || param.beanSecondId == 3 || param.beanSecondId == 6) {
			styleMode = 0;
		} else if (param.beanSecondId == 2 || param.beanSecondId == 5) {
			styleMode = 1;
		} else if (param.beanSecondId == 7) {
			styleMode = 2;
		}
	}

	/**
	 * Index 2 of the compound drawables is the right-hand arrow set in createTitleView. While the
	 * popup shows, a click only starts closing it, and the dismiss listener resets the arrow.
	 */
	private void onTitleClicked(int id) {
		TextView titleView = getTitleView(id);
		Drawable[] drawables = titleView.getCompoundDrawables();
		Drawable arrow = drawables[2];
		int level = arrow.getLevel();
		if (popupWindow != null && popupWindow.isShowing()) {
			dismissPopup();
		} else {
			// The listener runs before lastPosition changes, so a showPopup call made from it
			// still hides the previously shown panel.
			if (itemClickListener != null) {
				itemClickListener.onTitleClick(titleView, id, level == 1);
			}
			if (lastPosition == id) {
				// A second click on the same title toggles the level between 0 and 1. A different
				// title resets the old arrow and raises the new one.
				arrow.setLevel(1 - level);
			} else {
				currentPosition = id;
				setArrowDown(lastPosition);
				titleView.getCompoundDrawables()[2].setLevel(1);
				lastPosition = id;
			}
		}
	}

	/**
	 * Level 0 is the resting arrow state, also restored by updateTitle and on popup dismissal.
	 */
	public void setArrowDown(int position) {
		getTitleView(position).getCompoundDrawables()[2].setLevel(0);
	}

	public void resetCurrentArrow() {
		setArrowDown(currentPosition);
	}

	public void setArrowUp(int position) {
		getTitleView(position).getCompoundDrawables()[2].setLevel(1);
	}

	public int getCurrentIndicatorPosition() {
		return currentPosition;
	}

	/**
	 * The boolean is forwarded to updateTitle as its selected flag.
	 */
	public void updateCurrentTitle(String title, boolean white) {
		updateTitle(currentPosition, title, white);
	}

	/**
	 * A GONE cell drops out of the weight split, and onDraw skips its divider.
	 */
	public void setItemVisible(int position, boolean visible) {
		if (visible) {
			getChildAt(position).setVisibility(VISIBLE);
		} else {
			getChildAt(position).setVisibility(GONE);
		}
	}

	/**
	 * Valid positions run from 0 to titleCount - 1, so the toggle cell at titleCount is rejected.
	 * Selected titles turn red and others dark grey, and the arrow always returns to level 0.
	 */
	public void updateTitle(int position, String title, boolean selected) {
		if (position < 0 || position > titleCount - 1) {
			throw new IllegalArgumentException("position 越界");
		}
		TextView titleView = getTitleView(position);
		if (selected) {
			titleView.setTextColor(Color.parseColor("#ed3943"));
		} else {
			titleView.setTextColor(Color.parseColor("#333333"));
		}
		titleView.setText(title);
		titleView.getCompoundDrawables()[2].setLevel(0);
	}

	/**
	 * Relies on each title cell being a RelativeLayout with the TextView as its first child.
	 */
	public TextView getTitleView(int position) {
		return (TextView) ((ViewGroup) getChildAt(position)).getChildAt(0);
	}

	/**
	 * Cells are MATCH_PARENT wide with weights, so LinearLayout shares the negative leftover width
	 * by weight and a larger weight gives a narrower cell. Three titles alone get a third each.
	 * With the weight 9 toggle added, each title gets 9/33 of the width and the toggle 6/33.
	 */
	private View createTitleView(String title, int position) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setText(title);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
		textView.setTextColor(titleTextColor);
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		// Together with single-line and end ellipsis, this cuts titles longer than about six ems.
		textView.setMaxEms(6);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.level_filter), null);
		textView.setCompoundDrawablePadding(drawablePadding);
		RelativeLayout container = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(textView, params);
		// The id is the title's position, which the click handler reads back.
		container.setId(position);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 8;
		layoutParams.gravity = Gravity.CENTER;
		container.setLayoutParams(layoutParams);
		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleClicked(v.getId());
			}
		});
		return container;
	}

	/**
	 * The icon's selected state drives its selector drawable. Each click flips it and reports the
	 * new state to changeListStyleListener, so the first click reports true. With no listener set,
	 * clicks leave the icon unchanged.
	 */
	private View createStyleToggle() {
		RelativeLayout container = new RelativeLayout(context);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final ImageView icon = new ImageView(context);
		icon.setImageResource(R.drawable.list_style_selector);
		icon.setSelected(false);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(icon, params);
		container.setId(titleCount);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 9;
		layoutParams.gravity = Gravity.CENTER;
		container.setLayoutParams(layoutParams);
		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (changeListStyleListener != null) {
					if (icon.isSelected()) {
						changeListStyleListener.onListStyleChanged(false);
						icon.setSelected(false);
					} else {
						changeListStyleListener.onListStyleChanged(true);
						icon.setSelected(true);
					}
				}
			}
		});
		return container;
	}

	public int getLastIndicatorPosition() {
		return lastPosition;
	}

	/**
	 * Call after setParam and setTitles. Building the sort panel writes the sort title through
	 * updateTitle, which needs at least three title cells, and the loader reads param.location.
	 */
	public void initPopupAndFilters() {
		initPopup();
		initFilterPanel();
	}

	private void initPopup() {
		filterPopupView = ToolBox.getLayoutInflater().inflate(R.layout.seller_pop_filter, null);
		filterContainer = (FrameLayout) filterPopupView.findViewById(R.id.filter_container);
		// Panel index in the container equals tab position. The switch only builds panels for
		// positions 0, 1 and 2, so any further titles get no panel.
		for (int i = 0; i < titleCount; i++) {
			View child = filterContainer.getChildAt(i);
			if (child == null) {
				switch (i) {
				case TAB_PRICE:
					child = createPriceView();
					break;
				case TAB_FILTER:
					child = createFilterView();
					break;
				case TAB_SORT:
					child = createSortView();
					break;
				}
			}
			if (child != null) {
				filterContainer.addView(child, i);
				child.setVisibility(GONE);
			}
		}
		// A focusable popup filling the window. The background drawable, though empty, is what
		// lets outside touches reach the window's dismissal handling on older platform versions.
		popupWindow = new CompatPopupWindow(filterPopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// The panel sits inside this full-size root, so a tap on the area around it starts the
		// animated close.
		filterPopupView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					dismissPopup();
				}
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the flag here allows the next dismissPopup to start an exit animation
				// again.
				resetCurrentArrow();
				isDismissing = false;
			}
		});
	}

	/**
	 * True from the start of the exit animation until onDismiss, so repeated dismiss requests
	 * don't restart the animation.
	 */
	private boolean isDismissing;

	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing() && !isDismissing) {
			isDismissing = true;
			filterContainer.startAnimation(popupExitAnim);
		}
	}

	/**
	 * Share the values 0 to 2 with the POSITION constants; both index title cells and panels.
	 */
	public static final int TAB_PRICE = 0;
	public static final int TAB_FILTER = 1;
	public static final int TAB_SORT = 2;

	private View createPriceView() {
		priceView = new SortPriceView(context);
		priceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
			@Override
			public void onPriceItemClick(RangeItem rangeItem) {
				// Choosing a range other than the current first entry makes it the only entry,
				// shows its text as the red price title, and reports the param. Choosing the same
				// range just closes the popup.
				if (ToolBox.isListEmpty(param.priceRangeList) || !param.priceRangeList.get(0).equals(rangeItem)) {
					param.priceRangeList.clear();
					param.priceRangeList.add(rangeItem);
					updateTitle(POSITION_PRICE, rangeItem.content, true);
					notifyFilterDone(param);
				} else {
					dismissPopupIfShowing();
				}
			}
		});
		return priceView;
	}

	public static final int POSITION_PRICE = 0;
	public static final int POSITION_FILTER = 1;
	public static final int POSITION_SORT = 2;

	private View createFilterView() {
		filterView = new SugarFilterView(context);
		filterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
			@Override
			public void onConfirm(ProductListParam p) {
				// Confirm swaps in the panel's param object, so later price and sort edits go to
				// that object.
				param = p;
				notifyFilterDone(param);
			}

			@Override
			public void onReset(List<ItemBean> selectedItems) {
				// Reset passes the stored ext list and the remaining selection to ExtCallBack
				// without reporting to the ResultCallback. For example, two items give the title
				// "筛选(2)" in red, and none restores the plain title.
				notifyExtChanged(extList, selectedItems);
				if (selectedItems.size() > 0) {
					updateTitle(TAB_FILTER, String.format("筛选(%s)", selectedItems.size()), true);
				} else {
					updateTitle(TAB_FILTER, "筛选", false);
				}
			}

			@Override
			public void onChanged(List<ItemBean> selectedItems) {
			}
		});
		return filterView;
	}

	private View createSortView() {
		sortView = new SortView(context);
		sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
			@Override
			public void onSortItemClick(int sort, String title) {
				// Only a new sort code updates the title and reports; picking the current one just
				// closes the popup.
				if (param.sort != sort) {
					param.sort = sort;
					updateTitle(POSITION_SORT, title, true);
					notifyFilterDone(param);
				} else {
					dismissPopupIfShowing();
				}
			}
		});
		// Index 0 is sortDefaultItem, so the mode's default sort starts selected.
		sortView.setDataAndSelect(getSortData(), 0);
		return sortView;
	}

	/**
	 * Each mode's list starts with its default item, whose label is also written to the sort title
	 * in the unselected colour. The same code can carry a different label in another mode, e.g. 6
	 * in modes 1 and 0.
	 */
	private List<ItemBean> getSortData() {
		List<ItemBean> items = new ArrayList<>();
		if (styleMode == 1) {
			sortDefaultItem = new ItemBean(6, "预约优先");
			updateTitle(POSITION_SORT, "预约优先", false);
			items.add(sortDefaultItem);
			items.add(new ItemBean(1, "综合排序"));
			items.add(new ItemBean(9, "均价正序"));
			items.add(new ItemBean(7, "好评优先"));
			items.add(new ItemBean(10, "日记最多"));
			items.add(new ItemBean(11, "离我最近"));
		} else if (styleMode == 0) {
			sortDefaultItem = new ItemBean(1, "综合排序");
			updateTitle(POSITION_SORT, "综合排序", false);
			items.add(sortDefaultItem);
			items.add(new ItemBean(2, "价格正序"));
			items.add(new ItemBean(3, "价格倒序"));
			items.add(new ItemBean(4, "最新发布"));
			items.add(new ItemBean(6, "预约最多"));
			items.add(new ItemBean(11, "离我最近"));
		} else if (styleMode == 2) {
			sortDefaultItem = new ItemBean(1, "综合排序");
			updateTitle(POSITION_SORT, "综合排序", false);
			items.add(sortDefaultItem);
			items.add(new ItemBean(2, "价格正序"));
			items.add(new ItemBean(5, "收藏最多"));
			items.add(new ItemBean(4, "最新发布"));
		}
		return items;
	}

	/**
	 * Does nothing until initPopup has built filterContainer. It hides the panel at lastPosition,
	 * shows the one at position, drops the popup under this bar, and starts the fade-in chain.
	 */
	public void showPopup(int position) {
		if (filterContainer != null) {
			if (filterContainer.getChildAt(getLastIndicatorPosition()) != null) {
				filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(GONE);
			}
			View child = filterContainer.getChildAt(position);
			if (child != null) {
				child.setVisibility(VISIBLE);
			}
			popupWindow.showAsDropDown(this, 0, 0);
			filterPopupView.startAnimation(alphaInAnim);
		}
	}

	private void initFilterPanel() {
		filterHelper = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
			@Override
			public void onFilterItemLoaded(SugarFilterItem filterItem, boolean cached) {
				// A null result is ignored and the tabs keep their current visibility.
				if (filterItem == null) {
					return;
				}
				// A tab with no options is hidden rather than opening an empty panel.
				if (!ToolBox.isListEmpty(filterItem.priceOption)) {
					setItemVisible(POSITION_PRICE, true);
					priceView.setData(filterItem.priceOption);
				} else {
					setItemVisible(POSITION_PRICE, false);
				}
				if (!ToolBox.isListEmpty(filterItem.filterItem)) {
					setItemVisible(POSITION_FILTER, true);
					filterView.setData(filterItem.filterItem, param);
				} else {
					setItemVisible(POSITION_FILTER, false);
				}
				extList = filterItem.ext;
				// A null selection tells ExtCallBack this is a fresh load, not a reset.
				notifyExtChanged(filterItem.ext, null);
			}

			@Override
			public void onFilterEmpty(boolean cached) {
				extList = null;
				notifyExtChanged(null, null);
			}
		});
		// Reads param.location.locationId, so param must carry a location before
		// initPopupAndFilters runs.
		filterHelper.load(param.beanId, param.beanSecondId, param.location.locationId);
	}

	/**
	 * The popup only closes here when a ResultCallback is registered.
	 */
	private void notifyFilterDone(ProductListParam p) {
		if (filterDoneListener != null) {
			filterDoneListener.onResult(p);
			dismissPopupIfShowing();
		}
	}

	private void dismissPopupIfShowing() {
		if (popupWindow != null && popupWindow.isShowing()) {
			dismissPopup();
		}
	}

	public void setFilterItems(List<ItemBean> items) {
		// filterView only exists once initPopup has built the filter panel.
		filterView.setSelectedItems(items);
	}

	private void notifyExtChanged(List<ItemBean> extList, List<ItemBean> unSelect) {
		if (extCallBack != null) {
			extCallBack.onExtChanged(extList, unSelect);
		}
	}

	public ExtCallBack extCallBack;

	/**
	 * unFilters carries the filter panel's selection on reset and is null after a load.
	 */
	public interface ExtCallBack {
		void onExtChanged(List<ItemBean> extList, List<ItemBean> unFilters);
	}

	public void setOnExtCallBack(ExtCallBack extCallBack) {
		this.extCallBack = extCallBack;
	}

}
