/*
 * Connects a SellerDetailHeadActiveHolder to the views of its inflated layout, and later releases
 * them. The constructor looks up each view by id in the source view and stores it in a holder
 * field. For six clickable views it also installs a DebouncingOnClickListener that passes the
 * clicked view on to the holder's onViewClicked. References to those six views are kept in this
 * object so that unbind can detach their listeners. unbind may succeed only once after
 * construction; a second call throws IllegalStateException.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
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
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.TextViewDrawable;

public class SellerDetailHeadActiveHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled in. It becomes null in unbind, and that null also marks
     * the bindings as cleared.
     */
    private SellerDetailHeadActiveHolder target;

    /**
     * Clickable views, kept only so unbind can remove their listeners. Each stays non-null from
     * the constructor until unbind.
     */
    private View llTagView;
    private View atTagView;
    private View tvMoreVideoView;
    private View ivPhoneView;
    private View ivIntroductionView;
    private View seeLocationMapView;

    @UiThread
    public SellerDetailHeadActiveHolder_ViewBinding(final SellerDetailHeadActiveHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The description string names the field in that error.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", AliyunVodPlayerViewItem.class);
        target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
        target.tvCityPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvCityPrice'", TextView.class);
        target.tvAppointCount = Utils.findRequiredViewAsType(source, R.id.tv_appoint_count, "field 'tvAppointCount'", TextView.class);
        target.tvDiaryCount = Utils.findRequiredViewAsType(source, R.id.tv_diary_count, "field 'tvDiaryCount'", TextView.class);
        target.tvCommentScore = Utils.findRequiredViewAsType(source, R.id.tv_comment_score, "field 'tvCommentScore'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextViewDrawable.class);
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
        // This view is both stored in a field and given a listener, so it is found once, then cast
        // separately. The description names both uses for any error message.
        view = Utils.findRequiredView(source, R.id.ll_tag, "field 'llTag' and method 'onViewClicked'");
        target.llTag = Utils.castView(view, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
        llTagView = view;
        // Each listener hands the clicked View v to onViewClicked, so that single holder method
        // learns which of the six views fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.at_tag, "field 'atTag' and method 'onViewClicked'");
        target.atTag = Utils.castView(view, R.id.at_tag, "field 'atTag'", AutoLineLayout.class);
        atTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.atTag2 = Utils.findRequiredViewAsType(source, R.id.at_tag2, "field 'atTag2'", AutoLineLayout.class);
        target.ivSellerHead = Utils.findRequiredViewAsType(source, R.id.iv_seller_head, "field 'ivSellerHead'", ImageView.class);
        target.cvVideo = Utils.findRequiredViewAsType(source, R.id.cv_video, "field 'cvVideo'", CardView.class);
        // The id view2 is bound as a plain View, so no type check is done.
        target.viewLine = Utils.findRequiredView(source, R.id.view2, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.tv_more_video, "field 'tvMoreVideo' and method 'onViewClicked'");
        target.tvMoreVideo = Utils.castView(view, R.id.tv_more_video, "field 'tvMoreVideo'", TextView.class);
        tvMoreVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ratingStar = Utils.findRequiredViewAsType(source, R.id.rating_star, "field 'ratingStar'", RatingBar.class);
        // iv_phone, iv_introduction and see_location_map get only click listeners and have no
        // holder field. The reference kept here is the only one this object holds.
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
        ivPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_introduction, "method 'onViewClicked'");
        ivIntroductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_location_map, "method 'onViewClicked'");
        seeLocationMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the holder's view fields
        // can still be nulled below.
        SellerDetailHeadActiveHolder target = this.target;
        // A repeated call finds target null and fails here, before touching the listener views
        // that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's fields drops its links to the layout's views.
        target.videoView = null;
        target.tvSellerName = null;
        target.tvCityPrice = null;
        target.tvAppointCount = null;
        target.tvDiaryCount = null;
        target.tvCommentScore = null;
        target.tvLocation = null;
        target.phoneLayout = null;
        target.llTag = null;
        target.atTag = null;
        target.atTag2 = null;
        target.ivSellerHead = null;
        target.cvVideo = null;
        target.viewLine = null;
        target.tvMoreVideo = null;
        target.ratingStar = null;

        // Each anonymous listener captures target, so it is detached before the reference is
        // dropped. A listener left on the view would still reach the holder.
        llTagView.setOnClickListener(null);
        llTagView = null;
        atTagView.setOnClickListener(null);
        atTagView = null;
        tvMoreVideoView.setOnClickListener(null);
        tvMoreVideoView = null;
        ivPhoneView.setOnClickListener(null);
        ivPhoneView = null;
        ivIntroductionView.setOnClickListener(null);
        ivIntroductionView = null;
        seeLocationMapView.setOnClickListener(null);
        seeLocationMapView = null;
    }
}
