/*
 * Sits between HomeAdvertLoader and the attached HomeView. It hands itself to the loader as a
 * HomeView, so the loader's results come back through these overrides and are forwarded to
 * getView(). Each forward is skipped while getView() returns null.
 */
package unnamed;

import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.pojo.HomePageBase;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> implements HomeView {

    private HomeAdvertLoader advertLoader;

    public HomePresenter() {
        advertLoader = new HomeAdvertLoader(this);
    }

    /**
     * Nothing is loaded until a header event arrives; the event goes to the loader unchanged.
     */
    public void handleHeaderEvent(HeaderEvent event) {
        advertLoader.loadHomeAdvert(event);
    }

    @Override
    public void showBanner(HomeBannerAdvertResponse.HomeDataBean dataBean) {
        if (getView() != null) {
            getView().showBanner(dataBean);
        }
    }

    @Override
    public void showHomeBases(List<HomePageBase> bases) {
        if (getView() != null) {
            getView().showHomeBases(bases);
        }
    }

    @Override
    public void showFloorError() {
        if (getView() != null) {
            getView().showFloorError();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        if (getView() != null) {
            getView().showErrorMessage(message);
        }
    }
}
