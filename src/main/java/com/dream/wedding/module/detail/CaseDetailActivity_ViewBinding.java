/*
 * Binds the case-detail activity's layout views to its fields and attaches its back, share,
 * appraise and image click handling, then undoes all of it in unbind. The constructor looks up
 * every id under a root view and assigns the result to the activity's package-visible fields. Any
 * id that is missing, or has the wrong type, makes the lookup throw IllegalStateException, with a
 * message naming the field. The four clickable icons keep their raw View in fields of this class
 * so that unbind can detach their listeners. unbind may run only once: it nulls the target first,
 * so a second call throws.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.listview.ScrollListView;
import com.dream.wedding.base.widget.scrollview.ObservableScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * CaseDetailActivity的viewbinding
 * 绑定ButterKnife框架用于绑定view和事件
 *
 */
public class CaseDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private CaseDetailActivity target;

    /**
     * The single-argument form searches the window's decor view, so the activity's content view
     * must already be set, or the required lookups throw.
     */
    @UiThread
    public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaseDetailActivity_ViewBinding(final CaseDetailActivity target, View source) {
        this.target = target;

        // Holds each clickable icon. It is needed both as the typed field on the activity and as
        // the raw view whose listener unbind later removes.
        View view;
        // Each findRequiredViewAsType throws IllegalStateException if the id is absent under
        // source or the view is not of the given class. The quoted string only labels that error.
        target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", LinearLayout.class);
        target.graphicDetailsList = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'graphicDetailsList'", ScrollListView.class);
        // These five are bound as the ViewStub placeholders themselves, not as the layouts they
        // inflate to.
        target.cooperateSellerLayout = Utils.findRequiredViewAsType(source, R.id.cooperate_seller_layout, "field 'cooperateSellerLayout'", ViewStub.class);
        target.planSellerLayout = Utils.findRequiredViewAsType(source, R.id.plan_seller_layout, "field 'planSellerLayout'", ViewStub.class);
        target.sellerComboLayout = Utils.findRequiredViewAsType(source, R.id.seller_combo_layout, "field 'sellerComboLayout'", ViewStub.class);
        target.sellerCommentLayout = Utils.findRequiredViewAsType(source, R.id.seller_comment_layout, "field 'sellerCommentLayout'", ViewStub.class);
        target.sellerGuessLikeLayout = Utils.findRequiredViewAsType(source, R.id.seller_guess_like_layout, "field 'sellerGuessLikeLayout'", ViewStub.class);
        target.mainScrollview = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'mainScrollview'", ObservableScrollView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MHLScrollView.class);
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
        // Kept as a plain View, so no type check is made for it.
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        // The label names both the field and the handler method, so a failure message points at
        // both uses of this id.
        view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
        target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
        // Saved so that unbind can clear this icon's listener after the activity's field has been
        // nulled.
        ivGoBackView = view;
        // A DebouncingOnClickListener ignores further clicks until the main thread re-enables it,
        // so a quick double tap calls the handler once. All four icons share onViewClicked, and
        // only the view passed in tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_appraise, "field 'ivAppraise' and method 'onViewClicked'");
        target.ivAppraise = Utils.castView(view, R.id.iv_appraise, "field 'ivAppraise'", ImageView.class);
        ivAppraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
        target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
        ivImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.stickComboLayout = Utils.findRequiredViewAsType(source, R.id.stick_combo_layout, "field 'stickComboLayout'", CardView.class);
        target.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", RelativeLayout.class);
        target.ivComboCover = Utils.findRequiredViewAsType(source, R.id.iv_combo_cover, "field 'ivComboCover'", ImageView.class);
        target.tvComboName = Utils.findRequiredViewAsType(source, R.id.tv_combo_name, "field 'tvComboName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.frontLetter = Utils.findRequiredViewAsType(source, R.id.front_letter, "field 'frontLetter'", FrontLetterView.class);
        target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this version. The target is read, checked and
     * nulled before anything else, so a repeated call fails at once with "Bindings already
     * cleared."
     */
    @CallSuper
    @Override
    public void unbind() {
        CaseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound view field on the activity is null, so code that touches them
        // after unbind hits a NullPointerException.
        target.headerContainer = null;
        target.graphicDetailsList = null;
        target.cooperateSellerLayout = null;
        target.planSellerLayout = null;
        target.sellerComboLayout = null;
        target.sellerCommentLayout = null;
        target.sellerGuessLikeLayout = null;
        target.mainScrollview = null;
        target.scroll = null;
        target.pflRoot = null;
        target.bottomViewContainer = null;
        target.loading = null;
        target.ivGoBack = null;
        target.ivShare = null;
        target.ivAppraise = null;
        target.ivImage = null;
        target.titleTv = null;
        target.rlTitleContainer = null;
        target.rootView = null;
        target.stickComboLayout = null;
        target.comboLayout = null;
        target.ivComboCover = null;
        target.tvComboName = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.frontLetter = null;
        target.backToTop = null;

        // Removing each listener drops the anonymous listener, which holds the activity, from the
        // view. Nulling the saved view then lets it go as well.
        ivGoBackView.setOnClickListener(null);
        ivGoBackView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivAppraiseView.setOnClickListener(null);
        ivAppraiseView = null;
        ivImageView.setOnClickListener(null);
        ivImageView = null;
    }

    /**
     * Assigned in the constructor and read only by unbind.
     */
    private View ivGoBackView;
    private View ivShareView;
    private View ivAppraiseView;
    private View ivImageView;
}
