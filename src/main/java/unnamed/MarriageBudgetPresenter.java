/*
 * Fetches budget data, picks which budget screen to open, and forwards stage edits to the save
 * API. With no stages, a null response or a failed request, the first-step screen opens; otherwise
 * the second screen opens with the returned data.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.MarriageResponse;
import com.dream.wedding.bean.response.MarriageStage;
import com.dream.wedding.ui.tools.jhys.MarriageBudgetActivity;
import com.dream.wedding.ui.tools.jhys.MarriageBudgetActivitySecond;

import java.util.List;

public class MarriageBudgetPresenter {
    private BaseFragmentActivity activity;

    public MarriageBudgetPresenter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public void requestBudget() {
        WeddingApi.getBudget(new ResponseCallback<MarriageResponse>() {
            @Override
            public void onResponse(MarriageResponse response, String message, int code) {

                // Falls back to the first screen when the response, its resp or its stages list is
                // missing or empty per these helpers.
                if (CollectionUtil.isNull(response)
                        || CollectionUtil.isNull(response.resp)
                        || ToolBox.isListEmpty(response.resp.stages)) {
                    MarriageBudgetActivity.start(activity, activity.getCurrentPage());
                } else {
                    MarriageBudgetActivitySecond.start(activity, activity.getCurrentPage(), response.resp);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                MarriageBudgetActivity.start(activity, activity.getCurrentPage());
            }
        });
    }

    public void saveStages(long budget, List<MarriageStage.MarriageStages> stageList) {
        // No callback is passed, so this method cannot learn whether the save worked.
        WeddingApi.saveBudget(budget, stageList);
    }

}
