/*
 * Binds LocationSelectActivity's four view fields from a root view and sends clicks on the GPS
 * location text and the GPS label to the same onViewClicked method through debouncing listeners.
 * The one-argument constructor uses the window's decor view as that root. unbind clears the
 * target's fields and both listeners, and works only once: a second call throws
 * IllegalStateException.
 */
package com.dream.wedding.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.base.widget.viewpager.ControlSlideViewPager;

public class LocationSelectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private LocationSelectActivity target;

    /**
     * Both click views are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View gpsLocationView;
    private View gpsTextView;

    @UiThread
    public LocationSelectActivity_ViewBinding(LocationSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationSelectActivity_ViewBinding(final LocationSelectActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an exception naming the field when the id is missing or has
        // the wrong type, so the layout must contain every bound id.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", TabLayout.class);
        // One lookup serves both the tvGpsLocation field and the click listener. The description
        // string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_gps_location, "field 'tvGpsLocation' and method 'onViewClicked'");
        target.tvGpsLocation = Utils.castView(view, R.id.tv_gps_location, "field 'tvGpsLocation'", TextView.class);
        gpsLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.locationViewPager = Utils.findRequiredViewAsType(source, R.id.location_viewPager, "field 'locationViewPager'", ControlSlideViewPager.class);
        // The label has a click handler but no field, so it is only kept locally for unbind.
        view = Utils.findRequiredView(source, R.id.tv_gps_text, "method 'onViewClicked'");
        gpsTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LocationSelectActivity target = this.target;
        // Capturing the target into a local and nulling the field first makes a second call fail
        // fast instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.topTabLayout = null;
        target.tvGpsLocation = null;
        target.locationViewPager = null;

        gpsLocationView.setOnClickListener(null);
        gpsLocationView = null;
        gpsTextView.setOnClickListener(null);
        gpsTextView = null;
    }
}
