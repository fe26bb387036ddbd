/*
 * Wires five tool entries of a menu layout to one click handler that opens wedding tool features.
 * The constructor finds the five TextViews in the given root view and registers itself on each,
 * and onClick switches on the view id. Three entries start activities and one asks the budget
 * presenter for a budget. The fifth reports a service-click event whose name depends on whether
 * the menu is in the personal centre, then starts a one-to-one chat with the configured app id.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.ui.tools.hdjr.HDJRToolActivity;
import com.dream.wedding.ui.weddingtool.weddingstrategy.StrategyActivity;
import com.dream.wedding.ui.weddingtool.weddingtask.WeddingTaskActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolMenuClickListener implements View.OnClickListener {
    private final BaseFragmentActivity activity;
    private final boolean isMyCenter;
    private final MarriageBudgetPresenter weddingHelper;

    public ToolMenuClickListener(LinearLayout rootView, FragmentActivity activity, boolean isMy) {
        this.isMyCenter = isMy;
        // The activity must be a BaseFragmentActivity, or this cast throws ClassCastException.
        this.activity = (BaseFragmentActivity) activity;
        // Created once per listener and reused for every budget click.
        weddingHelper = new MarriageBudgetPresenter(this.activity);
        TextView mTvHdjr = (TextView) rootView.findViewById(R.id.tv_hdjr);
        TextView mTvJhys = (TextView) rootView.findViewById(R.id.tv_jhys);
        TextView mTvJhrw = (TextView) rootView.findViewById(R.id.tv_jhrw);
        TextView mTvJhgl = (TextView) rootView.findViewById(R.id.tv_jhgl);
        TextView mTvHlgw = (TextView) rootView.findViewById(R.id.tv_hlgw);
        mTvHdjr.setOnClickListener(this);
        mTvJhys.setOnClickListener(this);
        mTvJhrw.setOnClickListener(this);
        mTvJhgl.setOnClickListener(this);
        mTvHlgw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_hdjr:
                // Each launched screen receives the current page, so it knows where it was opened
                // from.
                HDJRToolActivity.start(activity, activity.getCurrentPage());
                break;
            case R.id.tv_jhys:
                // Does not open a screen itself; the presenter handles the budget request.
                weddingHelper.requestBudget();
                break;
            case R.id.tv_jhrw:
                WeddingTaskActivity.start(activity, activity.getCurrentPage());
                break;
            case R.id.tv_jhgl:
                StrategyActivity.start(activity, activity.getCurrentPage());
                break;
            case R.id.tv_hlgw:
                // The same chat opens either way. Only the reported event name tells the home menu
                // apart from the personal-centre menu.
                if (!isMyCenter) {
                    EventReporter.newEvent().addEvent("clickservice").onClick();
                } else {
                    EventReporter.newEvent().addEvent("clickservicemycenter").onClick();
                }
                ImSdkFacade.startP2PSession(activity, AppConfig.getInstance().getAppId());
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
