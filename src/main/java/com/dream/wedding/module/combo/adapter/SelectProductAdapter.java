/*
 * Binds product cards in a selectable list, where each card can be selected and collected. convert
 * casts the holder and item for bindProduct, which does several things: it sizes the cover to
 * about half the screen width at 4:3, loads a resized cover or a logo, builds a price label and
 * joins the parameter names. It also wires two toggle icons. Selection lives in ParamStateCache's
 * bool map keyed by product id, and each toggle posts ApointEvent. Collect state lives in its int
 * map, where 1 means collected. ArticleLikeHelper reports changes to collectCallback, which
 * rewrites that map and posts ProductCollectEvent.
 */
package com.dream.wedding.module.combo.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.ApointEvent;
import com.dream.wedding.bean.eventbus.ProductCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import unnamed.ArticleLikeHelper;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ParamStateCache;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class SelectProductAdapter extends BaseQuickAdapter
{

	public SelectProductAdapter(int layoutResId)
	{
		super(layoutResId);
	}

	@Override
	public void convert(BaseViewHolder baseHelper, Object item)
	{
		bindProduct((WeddingBaseViewHolder) baseHelper, (ProductBase) item);
	}

	/**
	 * Overwritten with the row's context on every bind, so it stays null until the first row is
	 * bound. collectCallback and the favourite calls read it.
	 */
	private BaseFragmentActivity activity;

	/**
	 * One callback is shared by all rows, and the product id it receives tells which entry to
	 * update. onLikeChanged reports an add and onCollectChanged a removal. On success the new
	 * state (1 or 0) is written to the int map, so the next bind draws the icon right. The success
	 * toast is skipped while the activity is finishing, but the failure toast is not.
	 */
	private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback()
	{
		@Override
		public void onLikeChanged(boolean isSuccess, long productId)
		{
			if (isSuccess)
			{
				if (!activity.isFinishing())
				{
					ToastUtil.showLong("收藏成功");
				}
				ParamStateCache.getInstance().getIntMap().put(productId, 1);
				//改变状态
				EventBus.getDefault().post(new ProductCollectEvent());
			}
			else
			{
				ToastUtil.showLong("收藏失败，请重试");
			}
		}

		@Override
		public void onCollectChanged(boolean isSuccess, long productId)
		{
			if (isSuccess)
			{
				if (!activity.isFinishing())
				{
					ToastUtil.showLong("已取消收藏");
				}
				ParamStateCache.getInstance().getIntMap().put(productId, 0);
				EventBus.getDefault().post(new ProductCollectEvent());
			}
			else
			{
				ToastUtil.showLong("取消收藏失败，请重试");
			}
		}
	};

	protected void bindProduct(WeddingBaseViewHolder helper, final ProductBase product)
	{
		// The row's context must be a BaseFragmentActivity, or this cast throws.
		activity = (BaseFragmentActivity) helper.itemView.getContext();
		int screenWidth = ToolBox.getScreenWidth(activity);
		ImageView coverImg = helper.getView(R.id.cover_img);
		ViewGroup.LayoutParams coverImgParams = coverImg.getLayoutParams();
		// Example: a 1080 px screen with a 129 px margin gives a cell about 475 px wide and, in
		// the next line, 356 px high.
		float width = (screenWidth - ToolBox.dp2px(43)) / 2;
		float height = 3 * width / 4;
		coverImgParams.height = (int) height;
		coverImg.setLayoutParams(coverImgParams);
		// The scale type is set in both branches because a recycled view keeps whatever the
		// previous row used.
		if (product.getCoverImage() != null)
		{
			coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = product.getCoverImage().url;
			int widthAct = (int) width;
			int heightAct = (int) height;
			// Asks for an image sized to the cell's pixel width and height, so the download
			// matches the view.
			url = OssImageUrlBuilder.buildImageUrlByWidth(url, widthAct, heightAct, 0, 0);
			ImageLoader.getInstance().load(url).into(coverImg);
		}
		else
		{
			coverImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// With no cover, CENTER_INSIDE shows the whole logo without cropping.
			coverImg.setImageResource(R.drawable.logo_thum);
		}
		String title = ToolBox.isStringEmpty(product.getTitle()) ? "" : product.getTitle();
		helper.setText(R.id.title_tv, title);
		if (product.getPrice() > 0)
		{
			helper.setText(R.id.price_tv, "¥" + ToolBox.intToString(product.getPrice()));
		}
		else
		{
			helper.setText(R.id.price_tv, "");
		}
		// Every branch below replaces the price text set just above. The priority is rent price,
		// then buying price, then price, and "暂无报价" only when all three are 0 or less.
		TextView tvPrice = helper.getView(R.id.price_tv);
		if (product.getRentPrice() > 0)
		{
			String contentTxt = "租赁 " + String.format("¥%s元", ToolBox.intToString(product.getRentPrice()));
			SpannableString spannableString = new SpannableString(contentTxt);
			// Three spans split the label at the end of the three-character prefix "租赁 ". The
			// prefix gets colour b2 at 12sp, and the amount after it gets colour S1.
			spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.b2)), 0, "租赁 ".length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.S1)), "租赁 ".length(), spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(12)), 0, "租赁 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvPrice.setText(spannableString);
		}
		else
		{
			if (product.getBuyingPrice() > 0)
			{
				String contentTxt = "售卖 " + String.format("¥%s元", ToolBox.intToString(product.getBuyingPrice()));
				SpannableString spannableString = new SpannableString(contentTxt);
				spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.b2)), 0, "售卖 ".length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.S1)), "售卖 ".length(), spannableString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(12)), 0, "售卖 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvPrice.setText(spannableString);
			}
			else
			{
				if (product.getPrice() > 0)
				{
					String contentTxt = "售卖 " + String.format("¥%s元", ToolBox.intToString(product.getPrice()));
					SpannableString spannableString = new SpannableString(contentTxt);
					spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.b2)), 0, "售卖 ".length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.S1)), "售卖 ".length(), spannableString.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(12)), 0, "售卖 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvPrice.setText(spannableString);

				}
				else
				{
					// Only this branch sets a plain text colour; the other branches colour the
					// text through spans.
					tvPrice.setTextColor(mContext.getResources().getColor(R.color.b2));
					tvPrice.setText("暂无报价");
				}
			}
		}
		TextView descTxt = helper.getView(R.id.desc_tv);
		if (!ToolBox.isListEmpty(product.getParamsList()))
		{
			descTxt.setVisibility(View.VISIBLE);
			StringBuilder desc = new StringBuilder();
			// Joins the parameter names with " | ", so ["A", "B", "C"] becomes "A | B | C".
			for (int i = 0; i < product.getParamsList().size(); i++)
			{
				if (i == 0)
				{
					desc.append(product.getParamsList().get(i).getName());
				}
				else
				{
					desc.append(" | ");
					desc.append(product.getParamsList().get(i).getName());
				}
			}
			descTxt.setText(desc.toString());
		}
		else
		{
			descTxt.setVisibility(View.GONE);
		}
		ImageView addOrCancleImage = helper.getView(R.id.add_or_cancle_iv);
		// A missing entry counts as unselected, which is why the Boolean is null-checked before
		// unboxing.
		Boolean flag = ParamStateCache.getInstance().getBoolMap().get(product.getProductId());
		if (flag != null && flag)
		{
			addOrCancleImage.setImageResource(R.drawable.choose_for);
		}
		else
		{
			addOrCancleImage.setImageResource(R.drawable.choose_nor);
		}
		// The listener doesn't redraw the icon itself; the new state shows on the next bind of
		// this row.
		addOrCancleImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Instrumentation enter and exit bracket the whole click handling.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// State is read again at click time, since it may have changed after this row was
				// bound.
				Boolean flag = ParamStateCache.getInstance().getBoolMap().get(product.getProductId());
				if (flag != null && flag)
				{
					// Deselecting removes the entry instead of storing false, so the map holds
					// only selected ids.
					ParamStateCache.getInstance().getBoolMap().remove(product.getProductId());
				}
				else
				{
					ParamStateCache.getInstance().getBoolMap().put(product.getProductId(), true);
				}
				//选择状态改变通知
				EventBus.getDefault().post(new ApointEvent());
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		//选择收藏
		ImageView addCollect = helper.getView(R.id.iv_collect);
		// Comparing with == unboxes the Integer, so the int map must hold an entry for every
		// product that is bound.
		Integer collectState = ParamStateCache.getInstance().getIntMap().get(product.getProductId());
		addCollect.setSelected(collectState == 1);
		addCollect.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v, this);
				//收藏操作
				if (!Integer.valueOf(1).equals(ParamStateCache.getInstance().getIntMap().get(product.getProductId())))
				{
					// Whether to add or remove follows the cached state that also draws the icon.
					ArticleLikeHelper.addFavorite(activity, product.getProductId(), 101, collectCallback);
				}
				else
				{
					// Reached only when the int map holds exactly 1. A missing entry or 0 goes to
					// addFavorite above, and either result arrives in collectCallback.
					ArticleLikeHelper.removeFavorite(activity, product.getProductId(), 101, collectCallback);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
}
