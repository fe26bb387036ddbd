/*
 * Fills the header row of a seller detail list from one SellerDetail: the first video, platform
 * activity rows, topic tags, a summary of the seller's own activities, the cover, the logo,
 * counters, a city/category/price line and the address. bindData writes every view and stores the
 * detail. The click handlers and showLocationOnMap read that stored detail later, so a tap always
 * acts on the most recently bound seller. The seller activity list is reordered in place by
 * sortActives and kept in activeList. A tap on the activity row opens a lone linked activity
 * directly, or shows a chooser when there are two or more activities.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.NativeMapLocationActivity;
import com.dream.wedding.module.business.views.business.SellerActiveItem;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.module.seller.SellerComboActivity;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.tools.dialog.ActiveChooseDialog;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;
import com.dream.wedding.ui.seller.SellerProductActivity;
import com.dream.wedding.ui.seller.detail.SellerSiteDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ListViewHolder;
import unnamed.BindNumberDialog;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.Logger;
import unnamed.RoundedCornersTransformation;
import unnamed.ToolBox;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.VideoPlayerManager;
import unnamed.BindNumberPresenter;
import unnamed.BindNumberDialog;

public class SellerDetailHeadActiveHolder extends ListViewHolder<SellerDetail>
{
	@BindView(R.id.video_view)
	AliyunVodPlayerViewItem videoView;
	@BindView(R.id.active_layout)
	LinearLayout activeLayout;
	@BindView(R.id.active_seller_container)
	LinearLayout activeContainer;
	@BindView(R.id.active_name)
	TextView activeName;
	@BindView(R.id.active_desc)
	TextView activeDesc;
	@BindView(R.id.see_more_active)
	TextView seeMoreActive;
	@BindView(R.id.cover_img)
	ImageView coverImg;
	@BindView(R.id.tv_seller_name)
	TextView tvSellerName;
	@BindView(R.id.tv_city_price)
	TextView tvCityPrice;
	@BindView(R.id.tv_appoint_count)
	TextView tvAppointCount;
	@BindView(R.id.tv_diary_count)
	TextView tvDiaryCount;
	@BindView(R.id.tv_focus_count)
	TextView tvFocusCount;
	@BindView(R.id.tv_comment_score)
	TextView tvCommentScore;
	@BindView(R.id.tv_location)
	TextViewDrawable tvLocation;
	@BindView(R.id.phone_layout)
	LinearLayout phoneLayout;
	@BindView(R.id.ll_tag)
	LinearLayout llTag;
	@BindView(R.id.at_tag)
	AutoLineLayout atTag;
	@BindView(R.id.iv_seller_head)
	ImageView ivSellerHead;
	@BindView(R.id.ll_video)
	LinearLayout llVideo;
	@BindView(R.id.top_height)
	View topHeightView;
	@BindView(R.id.tv_more_video)
	TextView tvMoreVideo;
	private BaseFragmentActivity activity;
	/**
	 * Fetched once per holder through getInstance(activity) and used only by the phone button.
	 */
	private final BindNumberDialog bindNumberDialog;
	/**
	 * The sorted seller activity list from the last bind. It is the same object as that bind's
	 * detail.sellerActiveList, because sortActives reorders in place. It stays null until a bind
	 * with a non-empty list.
	 */
	private List<SellerActive> activeList;
	/**
	 * Created on the first chooser request and reused for every later one.
	 */
	private ActiveChooseDialog activeDialog;
	/**
	 * This holder's top_height view, null before the first bind.
	 */
	private View topHeight;
	/**
	 * Assigned only from a non-empty url on the first video.
	 */
	private String videoUrl;
	/**
	 * The last bound detail, read by the click handlers and the map launcher; null before the
	 * first bind.
	 */
	private SellerDetail detail;

	public SellerDetailHeadActiveHolder(View view)
	{
		super(view);
		// Precondition: the view's context must be a BaseFragmentActivity, or this cast throws
		// ClassCastException.
		activity = (BaseFragmentActivity) view.getContext();
		bindNumberDialog = BindNumberDialog.getInstance(activity);
	}

	@Override
	public void bindData(int position, SellerDetail detail)
	{
		this.detail = detail;
		// Copied here, so getTopHeightView returns the view only once a bind has happened.
		topHeight = topHeightView;
		// The video block appears only when the first video has a non-empty aliVideoId. The "more
		// videos" link appears only when there are two or more videos.
		if (!ToolBox.isListEmpty(detail.videoList) && !ToolBox.isStringEmpty(detail.videoList.get(0).aliVideoId))
		{
			if (detail.videoList.size() > 1)
			{
				tvMoreVideo.setVisibility(View.VISIBLE);
			} else
			{
				tvMoreVideo.setVisibility(View.GONE);
			}
			llVideo.setVisibility(View.VISIBLE);
			String aliVideoId = detail.videoList.get(0).aliVideoId;
			if (!ToolBox.isStringEmpty(detail.videoList.get(0).url))
			{
				videoUrl = detail.videoList.get(0).url;
			}
			// A new VideoPlayerManager is built on every bind and configures videoView with the
			// first video's id, the url and the seller id.
			new VideoPlayerManager(activity, videoView).setupPlayer(aliVideoId, videoUrl, detail.sellerId);
		} else
		{
			llVideo.setVisibility(View.GONE);
		}

		if (detail.platformActiveList != null && !ToolBox.isListEmpty(detail.platformActiveList))
		{
			activeContainer.setVisibility(View.VISIBLE);
			// Cleared first so a rebind replaces the rows instead of adding to them.
			activeContainer.removeAllViews();
			for (int i = 0; i < detail.platformActiveList.size(); i++)
			{
				// One SellerActiveItem row per platform activity, each built with the seller id
				// and filled after it is added to the container.
				SellerActiveItem sellerActiveItem = new SellerActiveItem(activity, detail.sellerId);
				activeContainer.addView(sellerActiveItem);
				sellerActiveItem.setData(detail.platformActiveList.get(i));
			}

		} else
		{
			activeContainer.setVisibility(View.GONE);
		}

		//设置商家标签
		ArrayList<String> strings = new ArrayList<String>();
		if (detail.sellerTopics != null && detail.sellerTopics.size() > 0)
		{
			for (Topic topic : detail.sellerTopics)
			{
				strings.add(topic.name);
			}
		}
		if (strings.size() != 0)
		{
			llTag.setVisibility(View.VISIBLE);
			atTag.removeAllViews();
			atTag.setOneLine(true);
			for (int i = 0; i < strings.size(); i++)
			{
				// Inflated with atTag as parent so its layout params apply, but attachToRoot is
				// false, so the next line adds it explicitly; atTag was emptied above so tags do
				// not pile up across binds.
				View view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_sitedetail_text_one, atTag, false);
				TextView tvSiteDetail = (TextView) view.findViewById(R.id.tv_site_detail);
				tvSiteDetail.setText(strings.get(i));
				atTag.addView(view);
			}
		} else
		{
			llTag.setVisibility(View.GONE);
		}
		//设置平台活动text
		if (!ToolBox.isListEmpty(detail.sellerActiveList))
		{
			activeLayout.setVisibility(View.VISIBLE);
			// activeList and detail.sellerActiveList are now the same list, so the size check
			// below counts the sorted list and not the original.
			activeList = sortActives(detail.sellerActiveList);
			SellerActive activeItem = activeList.get(0);
			if (detail.sellerActiveList.size() == 1)
			{
				// A lone type-2 activity with a url keeps the see-more view but empties its text;
				// this matches onViewClicked, which opens that url directly instead of a chooser.
				if (activeItem.type == 2 && !ToolBox.isStringEmpty(activeItem.activeUrl))
				{
					seeMoreActive.setText("");
				} else
				{
					seeMoreActive.setVisibility(View.GONE);
				}
			} else
			{
				seeMoreActive.setVisibility(View.VISIBLE);
			}
			if (!ToolBox.isStringEmpty(activeItem.typeName))
			{
				activeName.setText(activeItem.typeName);
			} else
			{
				activeName.setText("");
			}
			if (!ToolBox.isStringEmpty(activeItem.desc))
			{
				activeDesc.setText(activeItem.desc);
			} else
			{
				activeDesc.setText("");
			}
		} else
		{
			activeLayout.setVisibility(View.GONE);
		}
		//设置商家封面，logo，４个button，价格地址
		ViewGroup.LayoutParams params = coverImg.getLayoutParams();
		if (!ToolBox.isStringEmpty(detail.coverImage))
		{
			// The cover is requested at the width and height taken from the view's layout params.
			ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(detail.coverImage, params.width, params.height)).into(coverImg);
		}
		ImageLoader.getInstance().load(detail.headImage).transform(new RoundedCornersTransformation(ivSellerHead.getContext(), 8)).into(ivSellerHead);
		// A null name is written back into detail as "", so the later phone and map calls receive
		// "" rather than null.
		detail.sellerName = (detail.sellerName == null) ? "" : detail.sellerName;
		tvSellerName.setText(detail.sellerName);
		tvCommentScore.setText("" + detail.appraiseScore);
		tvFocusCount.setText(detail.focusedCount + "");
		tvAppointCount.setText(detail.appointTotalCount + "");
		tvDiaryCount.setText(detail.diaryCount + "");
		// The score is always clickable; the appointment and diary counters get listeners only
		// when their counts are non-zero.
		tvCommentScore.setOnClickListener(v -> openEvaluateList(detail, v));
		if (detail.appointTotalCount != 0)
		{
			tvAppointCount.setOnClickListener(v -> openProductList(detail, v));
		}
		if (detail.diaryCount != 0)
		{
			tvDiaryCount.setOnClickListener(v -> openDiaryList(detail, v));
		}

		// Builds the parts joined by " ／ ". For example, a city plus averagePrice 500 gives city +
		// " ／ 均价：¥ " + formatPrice(500). A price with no city or category gives "均价¥ " +
		// formatPrice(500), without the colon. If all parts are empty, the line is hidden.
		StringBuffer sb = new StringBuffer();
		if (!ToolBox.isStringEmpty(detail.cityName))
		{
			sb.append(detail.cityName);
		}
		if (!ToolBox.isStringEmpty(detail.sellerCategorySecondName))
		{
			if (sb.length() > 0)
			{
				sb.append(" ／ ");
				sb.append(detail.sellerCategorySecondName);
			} else
			{
				sb.append(detail.sellerCategorySecondName);
			}
		}
		if (detail.averagePrice > 0)
		{
			if (sb.length() > 0)
			{
				sb.append(" ／ ").append("均价：¥ ").append(ToolBox.formatPrice(detail.averagePrice));
			} else
			{
				sb.append("均价¥ ").append(ToolBox.formatPrice(detail.averagePrice));
			}
		}
		if (sb.length() > 0)
		{
			tvCityPrice.setText(sb);
		}else{
			tvCityPrice.setVisibility(View.GONE);
		}

		if (!ToolBox.isStringEmpty(detail.address))
		{
			tvLocation.setText(detail.address);
		} else
		{
			tvLocation.setText("暂无商家位置信息");
		}
	}

	private void openEvaluateList(SellerDetail sellerDetail, View v)
	{
		SellerEvaluateListActivity.start(activity, activity.getCurrentPage(), sellerDetail, 1);
	}

	private void openProductList(SellerDetail sellerDetail, View v)
	{
		// A first-level category id of 9 opens SellerProductActivity with that category; every
		// other id opens SellerComboActivity with the "商品" jump label.
		if (sellerDetail.sellerCategoryFirstId == 9)
		{
			SellerProductActivity.start(activity, activity.getCurrentPage(), sellerDetail.sellerId, sellerDetail.sellerCategoryFirstId);
		} else
		{
			SellerComboActivity.startWithPageJump(activity, activity.getCurrentPage(), sellerDetail.sellerId, "商品");
		}
	}

	private void openDiaryList(SellerDetail sellerDetail, View v)
	{
		AllSellerDiaryActivty.start(activity, activity.getCurrentPage(), sellerDetail.sellerId);
	}

	/**
	 * One handler for all seven ids. The binding class forwards each tap here, and the switch
	 * dispatches on the tapped view's id.
	 */
	@OnClick({R.id.iv_phone, R.id.see_location_map, R.id.active_layout, R.id.tv_introduction, R.id.ll_tag, R.id.at_tag,R.id.tv_more_video})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_phone:
				// The phone click event is reported before the login check, so it is recorded even
				// when the login screen opens instead.
				EventReporter.newEvent().addEvent("clickPhoneSeller").addInfo("sellerId", detail.sellerId).onClick();
				if (!UserSession.isCertificateValid())
				{
					LoginActivity.startForResult(activity, AppConstants.REQUEST_CODE_112);
				} else
				{
					// Reached only with a valid certificate; without one, login starts for result
					// with REQUEST_CODE_112 and no bind request is made.
					bindNumberDialog.requestBind(detail.sellerId, detail.sellerName, BindNumberPresenter.TYPE_THREE, detail.sellerId, bindNumberDialog);
				}
				break;
			case R.id.tv_introduction:
			case R.id.ll_tag:
			case R.id.at_tag:
				SellerSiteDetailActivity.launch(activity, activity.getCurrentPage(), detail, 1);
				break;
			case R.id.tv_more_video:
				SellerSiteDetailActivity.launch(activity, activity.getCurrentPage(), detail, 0);
				break;
			case R.id.see_location_map:
				showLocationOnMap();
				break;
			case R.id.active_layout:
				// This repeats the bindData rule. With one type-2 activity that has a url, the
				// activity page opens. Otherwise the chooser is asked for, and it returns without
				// showing anything for fewer than two items.
				if (!ToolBox.isListEmpty(activeList))
				{
					SellerActive activeItem = activeList.get(0);
					if (activeList.size() == 1 && activeItem.type == 2 && !ToolBox.isStringEmpty(activeItem.activeUrl))
					{
						PlatformActiveActivity.start(activity, activeItem.activeUrl, activeItem.name, activeItem.desc, "", activity.getCurrentPage());
					} else
					{
						showActiveChooser(activeList);
					}
				}
				break;
		}
	}

	/**
	 * 活动列表排序
	 */
	private List<SellerActive> sortActives(List<SellerActive> list)
	{
		// Null, empty and single-item lists come back as given. Otherwise the argument itself is
		// cleared and refilled, so the caller's list is reordered and the returned value is that
		// same object.
		if (ToolBox.isListEmpty(list))
		{
			return list;
		}
		if (list.size() < 2)
		{
			return list;
		}

		// Appending the exclusive offers (type 2), visit gifts (1) and order gifts (0) gives the 2-1-0
		// order. Other types are dropped: types [0, 2, 1, 2, 5] become [2, 2, 1, 0].
		List<SellerActive> exclusiveOffers = new ArrayList<>();
		List<SellerActive> visitGifts = new ArrayList<>();
		List<SellerActive> orderGifts = new ArrayList<>();
		// 按照type进行排序
		// 顺序：2 - 1 - 0
		for (SellerActive active : list)
		{
			if (active.type == 0)
			{
				orderGifts.add(active);
			}
			if (active.type == 1)
			{
				visitGifts.add(active);
			}
			if (active.type == 2)
			{
				exclusiveOffers.add(active);
			}
		}
		// 清空list，重新插入排序后的数据
		list.clear();
		list.addAll(exclusiveOffers);
		list.addAll(visitGifts);
		list.addAll(orderGifts);

		return list;
	}

	private void showLocationOnMap()
	{
		// Without a bound detail or a non-empty area, nothing happens. inland == 1 opens the
		// native map with latitude and longitude.
		if (detail == null || ToolBox.isStringEmpty(detail.area))
		{
			return;
		}
		if (detail.inland == 1)
		{ // 显示国内的地图
			NativeMapLocationActivity.start(detail.latitude, detail.longitude, detail.sellerName, detail.area, activity);
		} else if (!ToolBox.isStringEmpty(detail.mapUrlTemplate))
		{ // 国外的地图
			// The web map puts longitude first: longitude 2.35 and latitude 48.85 give template +
			// "?position=2.35,48.85".
			WebViewActivity.start(activity, detail.mapUrlTemplate + "?position=" + detail.longitude + "," + detail.latitude, "联系地址");
		} else
		{
			ToastUtil.showShort("暂无商家位置信息");
		}
	}

	/**
	 * 显示活动选择弹出框
	 */
	private void showActiveChooser(List<SellerActive> list)
	{
		// Needs at least two items. show(list) hands the data to the dialog, and show() then
		// displays it; any exception from displaying is logged rather than thrown.
		if (ToolBox.isListEmpty(list) || list.size() < 2)
		{
			return;
		}
		if (activeDialog == null)
		{
			activeDialog = new ActiveChooseDialog(activity);
		}
		activeDialog.show(list);
		try
		{
			activeDialog.show();
		} catch (Exception e)
		{
			Logger.e("=Exception=", e.toString());
		}


	}

	/**
	 * Null before the first bind.
	 */
	public View getTopHeightView()
	{
		return topHeight;
	}

	public AliyunVodPlayerViewItem getVideoView()
	{
		return videoView;
	}

	/**
	 * Its visibility tells whether the last bind found a first video with an aliVideoId.
	 */
	public LinearLayout getVideoContainer()
	{
		return llVideo;
	}
}
