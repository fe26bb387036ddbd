/*
 * Requests the home-page advert for a header event and passes it to a HomeView. The event is sent
 * as a JSON string together with the selected location id. A non-null result goes to showBanner, a
 * null result is ignored, and any error calls showErrorMessage with an empty string.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;

public class HomeAdvertLoader {
    private final HomeView callback;

    public HomeAdvertLoader(HomeView callback) {
        this.callback = callback;
    }

    public void loadHomeAdvert(HeaderEvent event){
        new TypedApiRequest("/app/api/ad/AdAction_homePageAdvert").addParam("event", JSON.toJSONString(event))
                .addParam("locationId", LocationHelper.getSelectedLocationId()).enqueue(new TypedResponseCallback<HomeBannerAdvertResponse.HomeDataBean>() {
            @Override
            public void onSuccess(HomeBannerAdvertResponse.HomeDataBean data) {
                if (data != null) {
                    callback.showBanner(data);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.showErrorMessage("");
            }
        });
    }

}
