/*
 * Receives location config results from LocationPresenter.
 */
package unnamed;

import com.dream.wedding.bean.pojo.LocationItem;

import java.util.List;

public interface LocationConfigView {

	void showLocations(List<LocationItem> locations);

	void onLoadFailed();

}
