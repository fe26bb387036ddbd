/*
 * Shows a PlatformActive entry's name and description in two text views. Tapping the whole row
 * records a "comboHomeSeller" click event and opens PlatformActiveActivity with that entry's url,
 * name and desc. The click listener is set once in the constructor and reads the platformActive
 * field at tap time, so it uses whatever bindData stored last.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.BaseHolder;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class WeddingActiveHolder extends BaseHolder<PlatformActive> {

    @BindView(R.id.wedding_hint)
    TextView weddingHint;

    @BindView(R.id.desc_tv)
    TextView descTv;

    /**
     * Most recently bound entry; the constructor's click listener reads it when a tap happens, not
     * when the listener is created.
     */
    private PlatformActive platformActive;

    private PageRecord pageJump;
    private BaseFragmentActivity activity;

    public WeddingActiveHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        // The page record is captured once here and passed along each time the activity is opened
        // from this row.
        pageJump = activity.getCurrentPage();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the whole click handling,
                // including the event report and the activity start.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                EventReporter.newEvent().addEvent("comboHomeSeller").onClick();
                PlatformActiveActivity.start(activity, platformActive.activityUrl, platformActive.name, platformActive.desc, "", pageJump);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void bindData(PlatformActive adData) {
        platformActive = adData;
        // An empty name or desc clears the view's text, so no text from an earlier bind of this
        // view remains.
        if (!ToolBox.isStringEmpty(adData.name)) {
            weddingHint.setText(adData.name + "");
        } else {
            weddingHint.setText("");
        }

        if (!ToolBox.isStringEmpty(adData.desc)) {
            descTv.setText(adData.desc + "");
        } else {
            descTv.setText("");
        }
    }
}
