/*
 * Butter Knife binder for EvaluateProductHolder. The constructor looks up eight views by id into
 * the holder's package-visible fields, and unbind drops the target and sets each of those fields
 * to null.
 */
package com.dream.wedding.ui.evaluate.holder;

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

public class EvaluateProductHolder_ViewBinding implements Unbinder {
    private EvaluateProductHolder target;

    @UiThread
    public EvaluateProductHolder_ViewBinding(EvaluateProductHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or the view has another
        // type, and the quoted field name appears in the error. Each lookup stands on its own, so
        // their order does not matter.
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
        EvaluateProductHolder target = this.target;
        // unbind works only once; after the target has been cleared, a further call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so a later unbind hits the check above instead of clearing
        // the fields again.
        this.target = null;

        // After these lines the holder's view fields are null, so bindData and onEvent on this
        // holder would fail on them.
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
