/*
 * Filter header made of a ViewPager of indicator pages above a PagerSlidingTabStrip. Callers chain
 * the setters and then call buildTabs, which reads type, skipExt, the listeners and the linked
 * pager at that moment. buildTabs builds the pages: for type 2 there are two, an ext-row page with
 * a seller-mode indicator and a plain indicator. Any other type gets three: a combo ext-row page,
 * a seller ext-row page and a plain indicator. Tapping an ext chip rewrites the "extTopics" list
 * in a shared parameter store and asks filterDoneListener to refresh. When a linked pager is set,
 * the indicator pager follows it and resizes to 95dp or 40dp, depending on whether the current
 * page shows ext chips.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfigHolder;
import unnamed.ChangeListStyleListener;
import unnamed.CollectionUtil;
import unnamed.FilterParams;
import unnamed.Logger;
import unnamed.PageParams;
import unnamed.Refreshable;
import unnamed.ToolBox;
import unnamed.TopicParams;

public class CandyFilterTabStrip extends LinearLayout {

	/**
	 * Kept for the inflations and layout managers that buildTabs creates later.
	 */
	private Context context;
	private ViewPager indicatorPager;
	private CandyFixedTabIndicator firstIndicator;
	private CandyFixedTabIndicator secondIndicator;
	private CandyFixedTabIndicator extIndicator;
	private CandyFixedTabIndicator.OnTabClickListener itemClickListener;
	private PagerSlidingTabStrip pagerSlidingTabStrip;
	private int type;
	/**
	 * When true, no ext row gets a layout manager, so updatePagerHeight always picks 40dp.
	 */
	private boolean skipExt;
	private ViewPager linkedPager;
	private Refreshable filterDoneListener;
	private AppConfigResponse.AppConfigBean appConfig;

	/**
	 * Page views in pager order, filled by buildTabs; getIndicator, updatePagerHeight and the
	 * adapter all index into it, so they need buildTabs to have run.
	 */
	private List<View> pageViews;

	private ChangeListStyleListener changeListStyleListener;
	
	/**
	 * Inflating with a null parent drops the XML root's layout params; the addView call below
	 * supplies match-parent width and wrap-content height instead.
	 */
	private void initView() {
		View pagerTabView = LayoutInflater.from(context).inflate(R.layout.candy_filter_tab_strip, null);
		indicatorPager = pagerTabView.findViewById(R.id.indicator_pager);
		pagerSlidingTabStrip = (PagerSlidingTabStrip) pagerTabView.findViewById(R.id.pager_strip);
		// Must follow the two findViewById calls, since setBgColor paints both of those views.
		setBgColor(getResources().getColor(R.color.color_F7F3F3));
		this.addView(pagerTabView, new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// The config is read once at construction; buildTabs uses this snapshot.
		loadConfig();
	}

	public void setBgColor(@ColorInt int color) {
		pagerSlidingTabStrip.setBackgroundColor(color);
		indicatorPager.setBackgroundColor(color);
	}

	private void loadConfig(){
		appConfig = AppConfigHolder.getConfig();
	}

	public CandyFilterTabStrip(Context context) {
		this(context,null);
	}

	public CandyFilterTabStrip(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		initView();
	}

	public CandyFilterTabStrip(Context context,AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		this.context = context;
		initView();
	}

	/**
	 * The type picks the page set and ext config in buildTabs, the tab titles in setupIndicator,
	 * and the parameter store an ext click writes to.
	 */
	public CandyFilterTabStrip setType(int type) {
		this.type = type;
		return this;
	}

	public CandyFilterTabStrip setSkipExt(boolean skipExt) {
		this.skipExt = skipExt;
		return this;
	}

	public CandyFilterTabStrip setLinkedPager(ViewPager linkedPager) {
		this.linkedPager = linkedPager;
		return this;
	}

	public CandyFilterTabStrip setFilterDoneListener(Refreshable filterDoneListener) {
		this.filterDoneListener = filterDoneListener;
		return this;
	}

	public CandyFilterTabStrip setChangeListStyleListener(ChangeListStyleListener changeListStyleListener) {
		this.changeListStyleListener = changeListStyleListener;
		return this;
	}

	public CandyFilterTabStrip setItemClickListener(CandyFixedTabIndicator.OnTabClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		return this;
	}

	/**
	 * Each call replaces pageViews and sets a fresh adapter on the indicator pager.
	 */
	public void buildTabs() {
		pageViews = new ArrayList<>();
		LinearLayout innerLayout;
		RecyclerView extRecycler;
		CandyFixedTabIndicator indicator;
		CandyPagerAdapter adapter;
		// Type 2 builds two pages: the place-type ext row with a seller-mode indicator, then a
		// plain indicator.
		if (type == 2) {
			innerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.candy_ext_indicator, null);
			extIndicator = innerLayout.findViewById(R.id.tab_indicator);
			extRecycler = innerLayout.findViewById(R.id.ext_filter_layout);
			// If any link of this config chain is null, the ext row keeps its inflated state with
			// no adapter, and the height stays at 40dp.
			if (!skipExt && appConfig != null && appConfig.candyPageFilter != null
					&& appConfig.candyPageFilter.placeType != null
					&& appConfig.candyPageFilter.placeType.allPlaceConfig != null) {
				setupExtRecycler(extRecycler, appConfig.candyPageFilter.placeType.allPlaceConfig.ext, ExtFilterAdapter.TYPE_SECOND);
			}
			setupIndicator(extIndicator, true);
			pageViews.add(innerLayout);

			indicator = (CandyFixedTabIndicator) LayoutInflater.from(context).inflate(R.layout.candy_indicator, null);
			pageViews.add(indicator);

			adapter = new CandyPagerAdapter(pageViews);
			// The offscreen limit is at least the page count minus one here and in the other
			// branch, so the pager never destroys a page it has shown.
			indicatorPager.setOffscreenPageLimit(2);
		} else {
			innerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.candy_ext_indicator, null);
			firstIndicator = innerLayout.findViewById(R.id.tab_indicator);
			extRecycler = innerLayout.findViewById(R.id.ext_filter_layout);
			// The first page's chips come from the combo config of the matching category (the
			// product config for type 9), and TYPE_FIRST routes their clicks to TopicParams.
			if (!skipExt && appConfig != null && appConfig.candyPageFilter != null) {
				switch (type) {
				case 1:
					if (appConfig.candyPageFilter.weddingPlanning != null
							&& appConfig.candyPageFilter.weddingPlanning.combo != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingPlanning.combo.ext, ExtFilterAdapter.TYPE_FIRST);
					}
					break;
				case 3:
					if (appConfig.candyPageFilter.weddingHosting != null
							&& appConfig.candyPageFilter.weddingHosting.combo != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingHosting.combo.ext, ExtFilterAdapter.TYPE_FIRST);
					}
					break;
				case 10:
					if (appConfig.candyPageFilter.weddingPhoto != null
							&& appConfig.candyPageFilter.weddingPhoto.combo != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingPhoto.combo.ext, ExtFilterAdapter.TYPE_FIRST);
					}
					break;
				case 9:
					if (appConfig.candyPageFilter.weddingDress != null
							&& appConfig.candyPageFilter.weddingDress.product != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingDress.product.ext, ExtFilterAdapter.TYPE_FIRST);
					}
					break;
				case 5:
					if (appConfig.candyPageFilter.weddingVideo != null
							&& appConfig.candyPageFilter.weddingVideo.combo != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingVideo.combo.ext, ExtFilterAdapter.TYPE_FIRST);
					}
					break;
				case 4:
					if (appConfig.candyPageFilter.weddingPhotography != null
							&& appConfig.candyPageFilter.weddingPhotography.combo != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingPhotography.combo.ext, ExtFilterAdapter.TYPE_FIRST);
					}
					break;
				case 11:
					if (appConfig.candyPageFilter.overseasWedding != null
							&& appConfig.candyPageFilter.overseasWedding.combo != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.overseasWedding.combo.ext, ExtFilterAdapter.TYPE_FIRST);
					}
					break;
				case 8:
					if (appConfig.candyPageFilter.weddingMakeup != null
							&& appConfig.candyPageFilter.weddingMakeup.combo != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingMakeup.combo.ext, ExtFilterAdapter.TYPE_FIRST);
					}
					break;
				case 12:
					if (appConfig.candyPageFilter.globalPhotography != null
							&& appConfig.candyPageFilter.globalPhotography.combo != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.globalPhotography.combo.ext, ExtFilterAdapter.TYPE_FIRST);
					}
				// Case 12 falls through into default, which only breaks, so the fall-through
				// changes nothing.
				default:
					break;
				}
			}
			// Only the first indicator receives the list-style listener.
			firstIndicator.setChangeListStyleListener(changeListStyleListener);
			setupIndicator(firstIndicator, false);
			pageViews.add(innerLayout);

			innerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.candy_ext_indicator, null);
			secondIndicator = innerLayout.findViewById(R.id.tab_indicator);
			extRecycler = innerLayout.findViewById(R.id.ext_filter_layout);
			// The second page's chips come from the seller config. TYPE_SECOND with a type other
			// than 2 routes their clicks to FilterParams.
			if (!skipExt && appConfig != null && appConfig.candyPageFilter != null) {
				switch (type) {
				case 1:
					if (appConfig.candyPageFilter.weddingPlanning != null
							&& appConfig.candyPageFilter.weddingPlanning.seller != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingPlanning.seller.ext, ExtFilterAdapter.TYPE_SECOND);
					}
					break;
				case 3:
					if (appConfig.candyPageFilter.weddingHosting != null
							&& appConfig.candyPageFilter.weddingHosting.seller != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingHosting.seller.ext, ExtFilterAdapter.TYPE_SECOND);
					}
					break;
				case 10:
					if (appConfig.candyPageFilter.weddingPhoto!= null
							&& appConfig.candyPageFilter.weddingPhoto.seller != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingPhoto.seller.ext, ExtFilterAdapter.TYPE_SECOND);
					}
					break;
				case 9:
					if (appConfig.candyPageFilter.weddingDress != null
							&& appConfig.candyPageFilter.weddingDress.seller != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingDress.seller.ext, ExtFilterAdapter.TYPE_SECOND);
					}
					break;
				case 5:
					if (appConfig.candyPageFilter.weddingVideo != null
							&& appConfig.candyPageFilter.weddingVideo.seller != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingVideo.seller.ext, ExtFilterAdapter.TYPE_SECOND);
					}
					break;
				case 4:
					if (appConfig.candyPageFilter.weddingPhotography != null
							&& appConfig.candyPageFilter.weddingPhotography.seller != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingPhotography.seller.ext, ExtFilterAdapter.TYPE_SECOND);
					}
					break;
				case 11:
					if (appConfig.candyPageFilter.overseasWedding != null
							&& appConfig.candyPageFilter.overseasWedding.seller != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.overseasWedding.seller.ext, ExtFilterAdapter.TYPE_SECOND);
					}
					break;
				case 8:
					if (appConfig.candyPageFilter.weddingMakeup != null
							&& appConfig.candyPageFilter.weddingMakeup.seller != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.weddingMakeup.seller.ext, ExtFilterAdapter.TYPE_SECOND);
					}
					break;
				case 12:
					if (appConfig.candyPageFilter.globalPhotography != null
							&& appConfig.candyPageFilter.globalPhotography.seller != null) {
						setupExtRecycler(extRecycler, appConfig.candyPageFilter.globalPhotography.seller.ext, ExtFilterAdapter.TYPE_SECOND);
					}
				default:
					break;
				}
			}

			setupIndicator(secondIndicator, true);

			pageViews.add(innerLayout);

			// The last page is used as inflated and never passes through setupIndicator, so it
			// gets no titles, listeners or popup setup from this class.
			indicator = (CandyFixedTabIndicator) LayoutInflater.from(context).inflate(R.layout.candy_indicator, null);
			pageViews.add(indicator);

			adapter = new CandyPagerAdapter(pageViews);
			indicatorPager.setOffscreenPageLimit(3);
		}

		indicatorPager.setAdapter(adapter);
		if (linkedPager != null) {
			// The indicator pager is the follower and the linked pager the leader; this subclass
			// also resizes the pager on each selection.
			indicatorPager.addOnPageChangeListener(new TabPageChangeListener(indicatorPager, linkedPager));
			// The strip draws its tabs for the linked pager, not for the indicator pager.
			pagerSlidingTabStrip.setViewPager(linkedPager);
		}

		// Sizes the pager for page 0 right away, because no page-selected event fires for the
		// first page.
		updatePagerHeight(0);
	}

	class TabPageChangeListener extends LinkPageChangeListener {

		public TabPageChangeListener(ViewPager followerPager, ViewPager leaderPager) {
			super(followerPager, leaderPager);
		}

		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
			// Runs after the base listener's handling, so the height matches the newly selected
			// page.
			updatePagerHeight(position);
		}
	}

	// Taller pager when the current page shows a non-empty ext filter row
	private void updatePagerHeight(int position) {
		RecyclerView extRecycler;
		LinearLayout.LayoutParams pagerLayoutParams;
		// Only pages inflated from candy_ext_indicator hold this recycler. The plain last page
		// yields null and so always gets 40dp. For example, with type 1 and three seller chips,
		// position 1 gets 95dp and position 2 gets 40dp.
		extRecycler = pageViews.get(position).findViewById(R.id.ext_filter_layout);
		pagerLayoutParams = (LinearLayout.LayoutParams) indicatorPager.getLayoutParams();
		// A layout manager is set only in setupExtRecycler, which also sets the adapter, so
		// getAdapter is non-null once this check passes.
		if (extRecycler != null && extRecycler.getLayoutManager() != null
				&& extRecycler.getAdapter().getItemCount() != 0) {
			pagerLayoutParams.height = ToolBox.dp2px(95.0F);
		} else {
			pagerLayoutParams.height = ToolBox.dp2px(40.0F);
		}
		// Re-setting the params makes the pager lay out again at the new height.
		indicatorPager.setLayoutParams(pagerLayoutParams);
	}

	/**
	 * Even for an empty list the recycler gets its layout manager and adapter; only visibility
	 * differs, and the item count of 0 keeps the pager at 40dp.
	 */
	private void setupExtRecycler(RecyclerView extRecycler, List<ItemBean> ext, int type) {
		if (ToolBox.isListEmpty(ext)) {
			extRecycler.setVisibility(View.GONE);
		} else {
			extRecycler.setVisibility(View.VISIBLE);
		}
		extRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		// Gives horizontal spacing between chips; each recycler here is fresh, so it holds one
		// decoration.
		extRecycler.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(15.0F), ToolBox.dp2px(15.0F), ToolBox.dp2px(10.0F)));
		// The type argument becomes the adapter's filterKind, which decides where chip clicks are
		// written.
		ExtFilterAdapter filterAdapter = new ExtFilterAdapter(R.layout.ext_filter_item, type);
		extRecycler.setAdapter(filterAdapter);
		filterAdapter.setNewData(ext);
	}

	/**
	 * preIndex puts the indicator in seller mode and picks the seller title set. Listeners are
	 * copied here, so setters called after buildTabs do not reach the indicators.
	 */
	public void setupIndicator(CandyFixedTabIndicator indicator, boolean preIndex){
		indicator.setViewType(type);
		indicator.setSellerMode(preIndex);
		String[] tabs = null;
		// Seller mode: type 2 gets four titles, type 100 three, and every other type falls to the
		// four-title default.
		if (preIndex) {
			switch (type) {
			case 2:
				tabs = new String[]{"城市", "商圈", "筛选", "综合排序"};
				break;
			case 100:
				tabs = new String[]{"城市", "商圈", "排序"};
				break;
			default:
				tabs = new String[]{"城市", "商圈", "综合排序", "筛选"};
				break;
			}
		} else {
			// Outside seller mode, an unlisted type leaves tabs null, so the indicator keeps the
			// titles it already has. For example, type 9 gets four titles, while type 6 gets none
			// set here.
			switch (type) {
			case 100:
				tabs = new String[]{"城市", "排序"};
				break;
			case 1:
				tabs = new String[]{"城市", "价格", "综合排序"};
				break;
			case 3:
				tabs = new String[]{"城市", "价格", "综合排序"};
				break;
			case 10:
				tabs = new String[]{"城市", "商品价格", "筛选", "综合排序"};
				break;
			case 9:
				tabs = new String[]{"城市", "全部分类", "筛选", "综合排序"};
				break;
			case 5:
				tabs = new String[]{"城市", "价格", "综合排序"};
				break;
			case 8:
				tabs = new String[]{"城市", "价格", "综合排序"};
				break;
			case 4:
				tabs = new String[]{"城市", "价格", "综合排序"};
				break;
			case 11:
				tabs = new String[]{"城市", "综合排序", "筛选"};
				break;
			case 12:
				tabs = new String[]{"城市", "综合排序", "筛选"};
				break;
			default:
				break;
			}
		}
		if (tabs != null) {
			indicator.setTitles(tabs);
		}
		indicator.loadConfig();
		indicator.initPopup();
		indicator.setOnFilterDoneListener(filterDoneListener);
		indicator.setOnItemClickListener(itemClickListener);
	}

	public PagerSlidingTabStrip getPagerSlidingTabStrip() {
		return pagerSlidingTabStrip;
	}

	public ViewPager getIndicatorViewPager() {
		return indicatorPager;
	}

	/**
	 * The position must be a valid index into pageViews after buildTabs.
	 */
	public CandyFixedTabIndicator getIndicator(int position) {
		return pageViews.get(position).findViewById(R.id.tab_indicator);
	}

	/**
	 * Serves views that are built ahead of time instead of creating them. It shares the outer
	 * pageViews list, and it adds or removes the same View instance for a position, matching pages
	 * by identity.
	 */
	class CandyPagerAdapter extends PagerAdapter {

		private List<View> pageViews;

		public CandyPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView(pageViews.get(position));

		}
	}

	/**
	 * Multi-select chip adapter. Every tap toggles one chip, rebuilds the "extTopics" entry in the
	 * store chosen by filterKind and the outer type, then triggers a refresh.
	 */
	class ExtFilterAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

		/**
		 * Keys are layout positions, and only true is stored, so the presence of a key means
		 * selected.
		 */
		private HashMap<Integer, Boolean> selectedMap = new HashMap<>();// 选中item对应position的hashmap
		/**
		 * Tag ids in tap order, kept in step with selectedMap by the click handler.
		 */
		private List<Integer> selectedTagIds = new ArrayList<>();
		private int filterKind;

		public static final int TYPE_FIRST = 0;
		public static final int TYPE_SECOND = 1;

		public ExtFilterAdapter(int layoutResId, int filterKind) {
			super(layoutResId);
			this.filterKind = filterKind;
		}

		@Override
		protected void convert(WeddingBaseViewHolder holder, ItemBean item) {
			TextView itemView = (TextView) holder.itemView;
			itemView.setText(item.name + "");
			// Rebinding restores the selected look from the map, so recycled views show the right
			// state.
			itemView.setSelected(selectedMap.containsKey(holder.getLayoutPosition()));

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An absent key gives null, so this branch selects; a present key takes the
					// else branch and deselects.
					if (CollectionUtil.isNull(selectedMap.get(holder.getLayoutPosition()))) {
						selectedMap.put(holder.getLayoutPosition(), true);
						itemView.setSelected(true);
						selectedTagIds.add(item.tagId);
					} else {
						selectedMap.remove(holder.getLayoutPosition());
						itemView.setSelected(false);
						// Boxing with Integer.valueOf makes this call List.remove(Object), which
						// removes by value; an int argument would remove by index.
						selectedTagIds.remove(Integer.valueOf(item.tagId));
					}
					if (filterKind == TYPE_FIRST) {
						// The key is removed first and put back only when ids remain, so
						// deselecting the last chip clears the entry instead of storing an empty
						// list. What is stored is this adapter's own list object.
						TopicParams.getInstance().getParams().remove("extTopics");
						if (!ToolBox.isListEmpty(selectedTagIds)) {
							TopicParams.getInstance().getParams().put("extTopics", selectedTagIds);
						}
					} else {
						// This reads the outer field type at click time; type 2 pages write to
						// PageParams.
						if (type == 2) {
							PageParams.getInstance().getParams().remove("extTopics");
							if (!ToolBox.isListEmpty(selectedTagIds)) {
								PageParams.getInstance().getParams().put("extTopics", selectedTagIds);
							}
						} else {
							FilterParams.getInstance().getParams().remove("extTopics");
							if (!ToolBox.isListEmpty(selectedTagIds)) {
								FilterParams.getInstance().getParams().put("extTopics", selectedTagIds);
							}
						}
					}
					// The refresh runs after every single toggle, not once per batch.
					if (filterDoneListener != null) {
						filterDoneListener.refresh();
					}
				}
			});
		}
	}

	/**
	 * The type parameter shadows the field. Type 2 refreshes extIndicator whatever curIndex is;
	 * otherwise curIndex 1 refreshes the first indicator, 2 the second, and any other value does
	 * nothing. The indicator used must exist, so buildTabs must have run with a matching type.
	 */
	public void notifyLocationData(int type, int curIndex){
		if(type == 2) {
			Logger.logError("xlf","notifyLocationData"+type+"|"+curIndex );
			extIndicator.refreshLocationData();
		} else {
			if(curIndex == 1){
				if(firstIndicator == null){
					Logger.logError("xlf","notifyLocationData"+type+"|"+curIndex );
				}
				firstIndicator.refreshLocationData();
			} else if(curIndex == 2){
				Logger.logError("xlf","notifyLocationData"+type+"|"+curIndex );
				secondIndicator.refreshLocationData();
			}
		}
	}

}
