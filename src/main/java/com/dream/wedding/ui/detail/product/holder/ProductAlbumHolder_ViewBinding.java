/*
 * ButterKnife binding for ProductAlbumHolder. The constructor looks up the four @BindView fields
 * in the source view, failing if a required view is missing or has the wrong type. It routes
 * clicks on both toggle buttons to target.onViewClicked through debouncing listeners. unbind
 * reverses this by nulling the target's fields and removing the listeners, and it can succeed only
 * once.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.ui.detail.product.widget.StretchPager;

public class ProductAlbumHolder_ViewBinding implements Unbinder {
	private ProductAlbumHolder target;

	/**
	 * The button views are kept here so that unbind can remove their listeners after the target's
	 * fields are nulled.
	 */
	private View videoView;
	private View photoView;

	@UiThread
	public ProductAlbumHolder_ViewBinding(final ProductAlbumHolder target, View source) {
		this.target = target;

		target.photoAlbumPager = Utils.findRequiredViewAsType(source, R.id.photo_album_pager, "field 'photoAlbumPager'", StretchPager.class);
		target.picCountTv = Utils.findRequiredViewAsType(source, R.id.pic_count_tv, "field 'picCountTv'", FontSsTextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
		target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", TextView.class);
		videoView = view;
		// DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
		// holder.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'onViewClicked'");
		target.btnPhoto = Utils.castView(view, R.id.btn_photo, "field 'btnPhoto'", TextView.class);
		photoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ProductAlbumHolder target = this.target;
		// target is nulled on the first call, so a second unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.photoAlbumPager = null;
		target.picCountTv = null;
		target.btnVideo = null;
		target.btnPhoto = null;

		videoView.setOnClickListener(null);
		videoView = null;
		photoView.setOnClickListener(null);
		photoView = null;
	}
}
