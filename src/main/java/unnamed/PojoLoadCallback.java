package unnamed;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Result of one page load by DiaryLoader. onStart reports that a later page failed or came back
 * empty, onFinish that the first page failed, onEmpty that the first page came back empty.
 */
public interface PojoLoadCallback {

    void onSuccess(RootPojo pojo, boolean isRefresh);

    void onFailure(String msg);

    void onStart();

    void onFinish();

    void onEmpty();
}
