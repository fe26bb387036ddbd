/*
 * Shows the first of a seller's activities in a compact row. bindData sorts
 * detail.sellerActiveList in place, keeps it in activeList, and fills the name, description and
 * see-more link from its first item. A tap on the row opens a lone linked activity directly, or
 * shows a reusable chooser dialog when there are two or more activities.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.tools.dialog.ActiveChooseDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListViewHolder;
import unnamed.Logger;
import unnamed.ToolBox;

public class SellerDetailHomeActiveHolder extends ListViewHolder<SellerDetail>
{
	@BindView(R.id.active_layout)
	LinearLayout activeLayout;
	@BindView(R.id.active_name)
	TextView activeName;
	@BindView(R.id.active_desc)
	TextView activeDesc;
	@BindView(R.id.see_more_active)
	TextView seeMoreActive;
	private BaseFragmentActivity activity;
	/**
	 * Null until a bind with a non-empty list; after that it is the same object as that bind's
	 * detail.sellerActiveList.
	 */
	private List<SellerActive> activeList;
	private ActiveChooseDialog activeDialog;

	public SellerDetailHomeActiveHolder(View view)
	{
		super(view);
		activity = (BaseFragmentActivity) view.getContext();
	}

	@Override
	public void bindData(int position, SellerDetail detail)
	{
		// With an empty list nothing is touched, so the views keep whatever the layout or an
		// earlier bind set.
		if (!ToolBox.isListEmpty(detail.sellerActiveList))
		{
			activeList = sortActives(detail.sellerActiveList);
			SellerActive activeItem = activeList.get(0);
			// Counts the sorted list, since sorting reorders that same object; a lone type-2
			// activity with a url empties the see-more text instead of hiding it.
			if (detail.sellerActiveList.size() == 1)
			{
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
		}
	}

	/**
	 * 活动列表排序
	 */
	private List<SellerActive> sortActives(List<SellerActive> list)
	{
		// Null, empty and single-item lists are returned as given. Longer lists are rebuilt in
		// place in type order 2, 1, 0, and other types are dropped: types [1, 5, 0, 2] become [2,
		// 1, 0].
		if (ToolBox.isListEmpty(list))
		{
			return list;
		}
		if (list.size() < 2)
		{
			return list;
		}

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

	@OnClick(R.id.active_layout)
	public void onViewClicked()
	{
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
	}

	/**
	 * 显示活动选择弹出框
	 */
	private void showActiveChooser(List<SellerActive> list)
	{
		// The dialog is created once and reused; an exception thrown while displaying it is
		// logged, not rethrown.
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
}
