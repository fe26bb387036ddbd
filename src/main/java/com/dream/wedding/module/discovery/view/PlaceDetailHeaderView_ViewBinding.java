/*
 * Generated ButterKnife binding for PlaceDetailHeaderView. The constructor looks up each of the
 * seven ViewStubs by id in the source view and assigns it to the target's field, and unbind clears
 * those fields. Utils.findRequiredViewAsType throws when an id is missing or has the wrong type,
 * naming the field in its message.
 */
package com.dream.wedding.module.discovery.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PlaceDetailHeaderView_ViewBinding implements Unbinder {
    private PlaceDetailHeaderView target;

    @UiThread
    public PlaceDetailHeaderView_ViewBinding(PlaceDetailHeaderView target, View source) {
        this.target = target;

        target.vsHotelRooms = Utils.findRequiredViewAsType(source, R.id.vs_hotel_rooms, "field 'vsHotelRooms'", ViewStub.class);
        target.vsHotelHeader = Utils.findRequiredViewAsType(source, R.id.vs_hotel_header, "field 'vsHotelHeader'", ViewStub.class);
        target.vsDiary = Utils.findRequiredViewAsType(source, R.id.vs_place_diary, "field 'vsDiary'", ViewStub.class);
        target.vSeller = Utils.findRequiredViewAsType(source, R.id.vs_place_seller, "field 'vSeller'", ViewStub.class);
        target.vsComment = Utils.findRequiredViewAsType(source, R.id.vs_comment, "field 'vsComment'", ViewStub.class);
        target.vsCase = Utils.findRequiredViewAsType(source, R.id.vs_case, "field 'vsCase'", ViewStub.class);
        target.likePlaceSeller = Utils.findRequiredViewAsType(source, R.id.likePlace_seller, "field 'likePlaceSeller'", ViewStub.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlaceDetailHeaderView target = this.target;
        // Because target is cleared first, unbind is single-use: a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vsHotelRooms = null;
        target.vsHotelHeader = null;
        target.vsDiary = null;
        target.vSeller = null;
        target.vsComment = null;
        target.vsCase = null;
        target.likePlaceSeller = null;
    }
}
