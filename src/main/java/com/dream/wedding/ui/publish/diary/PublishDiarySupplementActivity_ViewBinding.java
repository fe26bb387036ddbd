/*
 * Finds each view of the diary supplement screen in a source view and stores it in the matching
 * field of the activity. It also sends taps on twelve views to the activity's single onViewClicked
 * method through debouncing listeners. Every lookup is required: a missing id or a view of the
 * wrong class throws, and the message names the field or method. Each clickable view is also kept
 * in a private field so that unbind can detach its listener. Unbind clears the activity's fields
 * and these references, and it can run only once per binding.
 */
package com.dream.wedding.ui.publish.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;

public class PublishDiarySupplementActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, and that null is how a second unbind
     * call is detected.
     */
    private PublishDiarySupplementActivity target;

    /**
     * Views that were given a click listener. They are kept here so unbind can remove the
     * listener, even for the three layouts that have no field on the activity.
     */
    private View viewBackBtn;
    private View viewNextBtn;
    private View viewPreviewBtn;
    private View viewSummarizeHelpIcon;
    private View viewTipsEditIcon;
    private View viewMealUnitTv;
    private View viewDateLayout;
    private View viewAddSellerLayout;
    private View viewLocationLayout;
    private View viewCover2;
    private View viewCover1;
    private View viewCover3;

    @UiThread
    public PublishDiarySupplementActivity_ViewBinding(PublishDiarySupplementActivity target) {
        // Binds against the window's decor view, so the activity's content layout must already be
        // set, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishDiarySupplementActivity_ViewBinding(final PublishDiarySupplementActivity target, View source) {
        this.target = target;

        // A reused temporary. Each clickable view is first found as a plain View so that one
        // reference serves the cast field, the listener and the private field.
        View view;
        // The description string goes into the exception when the id is absent, naming both the
        // field and the handler method that depend on it.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
        viewBackBtn = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a rapid double
        // tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every handler forwards to the same method with the clicked view, so the activity
                // must tell the views apart by their id.
                target.onViewClicked(clickedView);
            }
        });
        // The next_btn id is stored in the submitBtn field; the id and the field name differ, so
        // search by the id when tracing this button.
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.next_btn, "field 'submitBtn'", Button.class);
        viewNextBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.preview_btn, "field 'previewBtn' and method 'onViewClicked'");
        target.previewBtn = Utils.castView(view, R.id.preview_btn, "field 'previewBtn'", Button.class);
        viewPreviewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.summarize_help_icon, "field 'summarizeHelpIcon' and method 'onViewClicked'");
        target.summarizeHelpIcon = Utils.castView(view, R.id.summarize_help_icon, "field 'summarizeHelpIcon'", TextView.class);
        viewSummarizeHelpIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This view has no click handler, so lookup and cast happen in one step with
        // findRequiredViewAsType.
        target.summarizeHelpEdit = Utils.findRequiredViewAsType(source, R.id.summarize_help_edit, "field 'summarizeHelpEdit'", FontSsEdittext.class);
        view = Utils.findRequiredView(source, R.id.tips_edit_icon, "field 'tipsIcon' and method 'onViewClicked'");
        target.tipsIcon = Utils.castView(view, R.id.tips_edit_icon, "field 'tipsIcon'", TextView.class);
        viewTipsEditIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This run of views is for display and input only; none of them get listeners, so unbind
        // only nulls their fields.
        target.tipsEdit = Utils.findRequiredViewAsType(source, R.id.tips_edit, "field 'tipsEdit'", FontSsEdittext.class);
        target.sellerRecyclerview = Utils.findRequiredViewAsType(source, R.id.seller_recyclerview, "field 'sellerRecyclerview'", RecyclerView.class);
        target.costEdit = Utils.findRequiredViewAsType(source, R.id.cost_edit, "field 'costEdit'", FontSsEdittext.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", FontSsTextView.class);
        target.totalUnitTv = Utils.findRequiredViewAsType(source, R.id.total_unit_tv, "field 'totalUnitTv'", TextView.class);
        target.totalCostLayout = Utils.findRequiredViewAsType(source, R.id.total_cost_layout, "field 'totalCostLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.meal_unit_tv, "field 'mealUnitTv' and method 'onViewClicked'");
        target.mealUnitTv = Utils.castView(view, R.id.meal_unit_tv, "field 'mealUnitTv'", TextView.class);
        viewMealUnitTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.meelCostEdit = Utils.findRequiredViewAsType(source, R.id.meel_cost_edit, "field 'meelCostEdit'", FontSsEdittext.class);
        target.mealCostLayout = Utils.findRequiredViewAsType(source, R.id.meal_cost_layout, "field 'mealCostLayout'", RelativeLayout.class);
        target.placeUnitTv = Utils.findRequiredViewAsType(source, R.id.place_unit_tv, "field 'placeUnitTv'", TextView.class);
        target.placeCostEdit = Utils.findRequiredViewAsType(source, R.id.place_cost_edit, "field 'placeCostEdit'", FontSsEdittext.class);
        target.placeCostLayout = Utils.findRequiredViewAsType(source, R.id.place_cost_layout, "field 'placeCostLayout'", RelativeLayout.class);
        // The three cover images are each clickable and share the one handler like the buttons
        // above.
        view = Utils.findRequiredView(source, R.id.cover_1, "field 'cover1' and method 'onViewClicked'");
        target.cover1 = Utils.castView(view, R.id.cover_1, "field 'cover1'", ImageView.class);
        viewCover1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_2, "field 'cover2' and method 'onViewClicked'");
        target.cover2 = Utils.castView(view, R.id.cover_2, "field 'cover2'", ImageView.class);
        viewCover2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_3, "field 'cover3' and method 'onViewClicked'");
        target.cover3 = Utils.castView(view, R.id.cover_3, "field 'cover3'", ImageView.class);
        viewCover3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The add-seller, location and date layouts are bound only for clicks. The activity has no
        // field for them, so the private field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.add_seller_layout, "method 'onViewClicked'");
        viewAddSellerLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.location_layout, "method 'onViewClicked'");
        viewLocationLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.date_layout, "method 'onViewClicked'");
        viewDateLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishDiarySupplementActivity target = this.target;
        // A second unbind, or an unbind after a failed bind, throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so any later call is caught by the null check.
        this.target = null;

        // Nulls the activity's view fields so the activity no longer points at views after unbind.
        // Code that touches them afterwards sees null.
        target.backBtn = null;
        target.submitBtn = null;
        target.previewBtn = null;
        target.summarizeHelpIcon = null;
        target.summarizeHelpEdit = null;
        target.tipsIcon = null;
        target.tipsEdit = null;
        target.sellerRecyclerview = null;
        target.costEdit = null;
        target.locationTv = null;
        target.dateTv = null;
        target.totalUnitTv = null;
        target.totalCostLayout = null;
        target.mealUnitTv = null;
        target.meelCostEdit = null;
        target.mealCostLayout = null;
        target.placeUnitTv = null;
        target.placeCostEdit = null;
        target.placeCostLayout = null;
        target.cover1 = null;
        target.cover2 = null;
        target.cover3 = null;

        // Each anonymous listener holds the target activity, so removing it drops the view's link
        // back to the activity before the reference is released.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewNextBtn.setOnClickListener(null);
        viewNextBtn = null;
        viewPreviewBtn.setOnClickListener(null);
        viewPreviewBtn = null;
        viewSummarizeHelpIcon.setOnClickListener(null);
        viewSummarizeHelpIcon = null;
        viewTipsEditIcon.setOnClickListener(null);
        viewTipsEditIcon = null;
        viewMealUnitTv.setOnClickListener(null);
        viewMealUnitTv = null;
        viewCover1.setOnClickListener(null);
        viewCover1 = null;
        viewCover2.setOnClickListener(null);
        viewCover2 = null;
        viewCover3.setOnClickListener(null);
        viewCover3 = null;
        viewAddSellerLayout.setOnClickListener(null);
        viewAddSellerLayout = null;
        viewLocationLayout.setOnClickListener(null);
        viewLocationLayout = null;
        viewDateLayout.setOnClickListener(null);
        viewDateLayout = null;
    }
}
