/*
 * Binds the eight row views of an EvaluateMyProductHolder to its fields by id under the given row
 * view, and clears them again on unbind. Each lookup throws, naming the field, if the id is
 * missing or the view has another type, so all eight fields are non-null once the constructor
 * returns. unbind may be called only once.
 */
package com.dream.wedding.module.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class EvaluateMyProductHolder_ViewBinding implements Unbinder {
    private EvaluateMyProductHolder target;

    @UiThread
    public EvaluateMyProductHolder_ViewBinding(EvaluateMyProductHolder target, View source) {
        this.target = target;

        target.offlineBg = Utils.findRequiredViewAsType(source, R.id.offline_bg, "field 'offlineBg'", FontSsTextView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
        target.priceTypeTv = Utils.findRequiredViewAsType(source, R.id.price_type_tv, "field 'priceTypeTv'", FontSsTextView.class);
        target.firstPriceTv = Utils.findRequiredViewAsType(source, R.id.first_price_tv, "field 'firstPriceTv'", FontSsTextView.class);
        target.secondPriceTv = Utils.findRequiredViewAsType(source, R.id.second_price_tv, "field 'secondPriceTv'", FontSsTextView.class);
        target.collectIBtn = Utils.findRequiredViewAsType(source, R.id.collect_ibtn, "field 'collectIBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateMyProductHolder target = this.target;
        // Nulling the target before clearing the fields makes a repeated unbind throw here rather
        // than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offlineBg = null;
        target.coverImg = null;
        target.nameTv = null;
        target.descTv = null;
        target.priceTypeTv = null;
        target.firstPriceTv = null;
        target.secondPriceTv = null;
        target.collectIBtn = null;
    }
}
