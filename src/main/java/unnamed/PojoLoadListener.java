package unnamed;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Result of one page load by the list loaders and presenters. onNextPageFailed reports that a later page
 * failed (the list stays as it is), onFinish that the first page failed.
 */
public interface PojoLoadListener {

    void onSuccess(RootPojo pojo, boolean isRefresh);

    void onFailure(String msg);

    void onNextPageFailed();

    void onFinish();
}
