/*
 * Connects SellerDetailHeadActiveHolder's annotated fields and click handler to views found under
 * a source root, as a Butter Knife Unbinder. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it. For the seven clickable ids it also attaches a
 * DebouncingOnClickListener that passes the tapped view to target.onViewClicked. Views carrying a
 * listener are kept in private fields so unbind can detach them; unbind also nulls every holder
 * field and may run only once.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.TextViewDrawable;

public class SellerDetailHeadActiveHolder_ViewBinding implements Unbinder
{
	/**
	 * Cleared by unbind; a second unbind finds it null and throws.
	 */
	private SellerDetailHeadActiveHolder target;

	@UiThread
	public SellerDetailHeadActiveHolder_ViewBinding(SellerDetailHeadActiveHolder target, View source)
	{
		this.target = target;

		// Butter Knife's required lookups throw when the id is missing or the view has another
		// type; the quoted text names the field in that error.
		target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", AliyunVodPlayerViewItem.class);
		View view;
		// The description names both the field and the method, because this view is bound to a
		// field and also handles clicks.
		view = Utils.findRequiredView(source, R.id.active_layout, "field 'activeLayout' and method 'onViewClicked'");
		target.activeLayout = Utils.castView(view, R.id.active_layout, "field 'activeLayout'", LinearLayout.class);
		// Kept so unbind can remove the listener set just below.
		activeLayoutView = view;
		// Butter Knife's debouncing listener ignores rapid repeat taps and passes the view on, so
		// onViewClicked can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		target.activeContainer = Utils.findRequiredViewAsType(source, R.id.active_seller_container, "field 'activeContainer'", LinearLayout.class);
		target.activeName = Utils.findRequiredViewAsType(source, R.id.active_name, "field 'activeName'", TextView.class);
		target.activeDesc = Utils.findRequiredViewAsType(source, R.id.active_desc, "field 'activeDesc'", TextView.class);
		target.seeMoreActive = Utils.findRequiredViewAsType(source, R.id.see_more_active, "field 'seeMoreActive'", TextView.class);
		target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
		target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
		target.tvCityPrice = Utils.findRequiredViewAsType(source, R.id.tv_city_price, "field 'tvCityPrice'", TextView.class);
		target.tvAppointCount = Utils.findRequiredViewAsType(source, R.id.tv_appoint_count, "field 'tvAppointCount'", TextView.class);
		target.tvDiaryCount = Utils.findRequiredViewAsType(source, R.id.tv_diary_count, "field 'tvDiaryCount'", TextView.class);
		target.tvFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
		target.tvCommentScore = Utils.findRequiredViewAsType(source, R.id.tv_comment_score, "field 'tvCommentScore'", TextView.class);
		target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextViewDrawable.class);
		target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.ll_tag, "field 'llTag' and method 'onViewClicked'");
		target.llTag = Utils.castView(view, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
		llTagView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.at_tag, "field 'atTag' and method 'onViewClicked'");
		target.atTag = Utils.castView(view, R.id.at_tag, "field 'atTag'", AutoLineLayout.class);
		atTagView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		target.ivSellerHead = Utils.findRequiredViewAsType(source, R.id.iv_seller_head, "field 'ivSellerHead'", ImageView.class);
		target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
		// Found as a plain View, because the holder field has no narrower type.
		target.topHeightView = Utils.findRequiredView(source, R.id.top_height, "field 'topHeightView'");
		view = Utils.findRequiredView(source, R.id.tv_more_video, "field 'tvMoreVideo' and method 'onViewClicked'");
		target.tvMoreVideo = Utils.castView(view, R.id.tv_more_video, "field 'tvMoreVideo'", TextView.class);
		tvMoreVideoView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		// iv_phone, tv_introduction and see_location_map have no holder field; only this class
		// holds them, for the click listener.
		ivPhoneView = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
		ivPhoneView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		tvIntroductionView = Utils.findRequiredView(source, R.id.tv_introduction, "method 'onViewClicked'");
		tvIntroductionView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		seeLocationMapView = Utils.findRequiredView(source, R.id.see_location_map, "method 'onViewClicked'");
		seeLocationMapView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind()
	{
		SellerDetailHeadActiveHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the holder's fields, so any later unbind call fails on the guard above.
		this.target = null;

		target.videoView = null;
		target.activeLayout = null;
		target.activeContainer = null;
		target.activeName = null;
		target.activeDesc = null;
		target.seeMoreActive = null;
		target.coverImg = null;
		target.tvSellerName = null;
		target.tvCityPrice = null;
		target.tvAppointCount = null;
		target.tvDiaryCount = null;
		target.tvFocusCount = null;
		target.tvCommentScore = null;
		target.tvLocation = null;
		target.phoneLayout = null;
		target.llTag = null;
		target.atTag = null;
		target.ivSellerHead = null;
		target.llVideo = null;
		target.topHeightView = null;
		target.tvMoreVideo = null;

		// Each listener is detached, so these views stop reaching the holder through
		// target.onViewClicked.
		activeLayoutView.setOnClickListener(null);
		activeLayoutView = null;
		llTagView.setOnClickListener(null);
		llTagView = null;
		atTagView.setOnClickListener(null);
		atTagView = null;
		tvMoreVideoView.setOnClickListener(null);
		tvMoreVideoView = null;
		ivPhoneView.setOnClickListener(null);
		ivPhoneView = null;
		tvIntroductionView.setOnClickListener(null);
		tvIntroductionView = null;
		seeLocationMapView.setOnClickListener(null);
		seeLocationMapView = null;
	}

	/**
	 * Set in the constructor for the seven clickable views and nulled again by unbind.
	 */
	private View activeLayoutView;
	private View llTagView;
	private View atTagView;
	private View tvMoreVideoView;
	private View ivPhoneView;
	private View tvIntroductionView;
	private View seeLocationMapView;
}
