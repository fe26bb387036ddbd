/*
 * Screen callbacks for combined search: error, empty, results and hiding the loading indicator.
 */
package unnamed;

import com.dream.wedding.bean.response.SearchAllResponse;

public interface SearchAllView {

    void showError();
    void showEmpty();
    void showResult(SearchAllResponse searchAllResponse);
    void hideLoading();
}
