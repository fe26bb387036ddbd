/*
 * Holds one platform activity item and opens its page when the item view is tapped. The click
 * listener is set once in the constructor and reads whichever PlatformActive bindData last stored,
 * so bindData must run before any tap.
 */
package unnamed;

import android.view.View;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PlatformActiveHolder extends BaseHolder<PlatformActive> {

    private BaseFragmentActivity activity;

    private PlatformActive platformActive;

    private PageRecord pageContext;

    public PlatformActiveHolder(View itemView, final BaseFragmentActivity activity) {
        super(itemView);

        this.activity = activity;
        // The page record is captured once at construction and sent with every launch.
        pageContext = activity.getCurrentPage();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A click event is recorded before the activity page is started with its URL, name
                // and description.
                EventReporter.newEvent().addEvent("comboHomeSeller").onClick();
                PlatformActiveActivity.start(activity, platformActive.activityUrl, platformActive.name, platformActive.desc, "", pageContext);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void bindData(PlatformActive data) {
        platformActive = data;
    }
}
