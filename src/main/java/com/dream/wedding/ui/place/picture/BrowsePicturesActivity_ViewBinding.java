/*
 * Wires BrowsePicturesActivity to its layout. The constructor looks up each required view by id,
 * casts it into the activity's field, and attaches debouncing click listeners that all forward to
 * onViewClicked. The clickable views are kept in fields so unbind can detach their listeners and
 * drop every reference. unbind may run only once.
 */
package com.dream.wedding.ui.place.picture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;

public class BrowsePicturesActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; that null state is how a second unbind is detected.
     */
    private BrowsePicturesActivity target;

    private View                    viewTitleLayout;

    private View                    viewAppraise;

    private View                    viewCollect;

    private View                    viewComment;

    /**
     * Kept only so unbind can clear its listener; appoint_place has no field in the activity.
     */
    private View                    viewAppointPlace;

    @UiThread
    public BrowsePicturesActivity_ViewBinding(BrowsePicturesActivity target)
    {
        // Passes the window's decor view, so the whole activity hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowsePicturesActivity_ViewBinding(final BrowsePicturesActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted field description when the id is missing
        // or the view has another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'",
                BounceBackViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                FontSsTextView.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'",
                FontSsTextView.class);
        // For clickable fields the view is found once, cast into the field, and the same instance
        // gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", FontSsTextView.class);
        viewComment = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'tvAppraise' and method 'onViewClicked'");
        target.tvAppraise = Utils.castView(view, R.id.tv_appraise, "field 'tvAppraise'", FontSsTextView.class);
        viewAppraise = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
        target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", FontSsTextView.class);
        viewCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_title_layout, "field 'llTitleLayout' and method 'onViewClicked'");
        target.llTitleLayout = Utils.castView(view, R.id.ll_title_layout, "field 'llTitleLayout'",
                LinearLayout.class);
        viewTitleLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.moreText = Utils.findRequiredViewAsType(source, R.id.more_text, "field 'moreText'",
                FontSsTextView.class);
        target.picTitle = Utils.findRequiredViewAsType(source, R.id.pic_title, "field 'picTitle'", TextView.class);

        // appoint_place is bound only for its click; no field receives it.
        view = Utils.findRequiredView(source, R.id.appoint_place, "method 'onViewClicked'");
        viewAppointPlace = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        BrowsePicturesActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw instead of touching null fields.
        this.target = null;

        target.viewPager = null;
        target.tvTitle = null;
        target.tvIndicator = null;
        target.tvComment = null;
        target.tvAppraise = null;
        target.tvCollect = null;
        target.llTitleLayout = null;
        target.moreText = null;
        target.picTitle = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // listeners.
        viewComment.setOnClickListener(null);
        viewComment = null;

        viewAppraise.setOnClickListener(null);
        viewAppraise = null;

        viewCollect.setOnClickListener(null);
        viewCollect = null;

        viewTitleLayout.setOnClickListener(null);
        viewTitleLayout = null;

        viewAppointPlace.setOnClickListener(null);
        viewAppointPlace = null;
    }
}
