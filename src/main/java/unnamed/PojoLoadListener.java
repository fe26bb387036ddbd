package unnamed;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Result of one page load by the list loaders and presenters. onStart2 reports that a later page
 * failed (the list stays as it is), onFinish that the first page failed.
 */
public interface PojoLoadListener {

    void onSuccess(RootPojo pojo, boolean isRefresh);

    void onFailure(String msg);

    void onStart2();

    void onFinish();
}
