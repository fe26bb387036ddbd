/*
 * Callbacks a home screen implements to receive the banner, the feed floors, a floor-load error
 * and error text.
 */
package unnamed;

import com.dream.wedding.bean.pojo.HomePageBase;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;

import java.util.List;

public interface HomeView extends BaseView {
    void showBanner(HomeBannerAdvertResponse.HomeDataBean dataBean);

    void showHomeBases(List<HomePageBase> bases);

    void showFloorError();

    void showErrorMessage(String message);
}
