/*
 * Requests the home feed floors and reports the result to the HomeView passed in. A successful
 * response hands response.resp to showHomeBases, while an error response or a transport failure
 * calls showFloorError. Every path first checks activity.isFinishing(), so nothing is pushed to a
 * view whose screen is closing.
 */
package unnamed;

import android.app.Activity;

import com.dream.wedding.bean.response.HomeFeedFloorResponse;

public class HomeFeedFloorPresenter {
    private final HomeView view;
    private final Activity activity;

    public HomeFeedFloorPresenter(Activity activity, HomeView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadFeedFloors() {
        WeddingApi.getAdFloor(new ResponseCallback() {
            @Override
            public void onError(Object data, String message, int statusCode) {
                // The callback delivers untyped data, so it is cast to the floor response before
                // the typed handlers run; the error and success paths both rely on this cast.
                handleFailure((HomeFeedFloorResponse) data, message, statusCode);
            }

            @Override
            public void onResponse(Object data, String message, int statusCode) {
                handleSuccess((HomeFeedFloorResponse) data, message, statusCode);
            }

            public void handleFailure(HomeFeedFloorResponse response, String message, int statusCode) {
                if (activity.isFinishing()) return;
                view.showFloorError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()) return;
                view.showFloorError();
            }

            public void handleSuccess(HomeFeedFloorResponse response, String message, int statusCode) {
                if (activity.isFinishing()) return;
                view.showHomeBases(response.resp);
            }
        });
    }
}
