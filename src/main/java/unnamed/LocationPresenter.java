/*
 * Loads the location config for a given type and reports to a LocationConfigView, either with
 * showLocations and the userHome list or with onLoadFailed. A cached JSON answer is used when it
 * holds locations; otherwise WeddingApi is asked. The cache key is a fixed path plus the type, so
 * type 2 gives "/app/api/config/location2".
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.LocationConfigResponse;

import java.util.Objects;

public class LocationPresenter {

	private final LocationConfigView view;
	private final BaseFragmentActivity activity;

	public LocationPresenter(Context context, LocationConfigView view) {
		this.view = view;
		// The context must be a BaseFragmentActivity; any other context makes this cast throw.
		this.activity = (BaseFragmentActivity)context;
	}

	public void loadLocationConfig(final int locationType) {

		final String cacheKey = "/app/api/config/location" + locationType;
		String cached = CacheStore.getCache(cacheKey);
		// A cached entry that fails to hold a non-empty userHome counts as a miss and falls
		// through to the network.
		LocationConfigResponse cachedResponse = ToolBox.isStringEmpty(cached) ? null : JSON.parseObject(cached, LocationConfigResponse.class);
		if (cachedResponse != null && cachedResponse.resp != null && !ToolBox.isListEmpty(cachedResponse.resp.userHome)) {
			view.showLocations(cachedResponse.resp.userHome);
		} else {
			WeddingApi.getLocationConfig(locationType, new ResponseCallback<LocationConfigResponse>() {
				@Override
				public void onPreLoaded(String json, LocationConfigResponse response) {
					// The raw JSON is stored under cacheKey as it arrives, only when it holds
					// locations.
					cacheResponse(json, response);
				}

				@Override
				public void onError(LocationConfigResponse response, String message, int code) {
					handleError(response, message, code);
				}

				@Override
				public void onResponse(LocationConfigResponse response, String message, int code) {
					handleResponse(response, message, code);
				}

				public void cacheResponse(String json, LocationConfigResponse response) {
					if (response != null && response.resp != null && !ToolBox.isListEmpty(response.resp.userHome)) {
						CacheStore.setCache(cacheKey, json);
					}
				}

				@Override
				public void onFailure(Throwable e) {
					// Network failure, an error response and an empty result all end in the same
					// onLoadFailed.
					view.onLoadFailed();
				}

				public void handleError(LocationConfigResponse response, String message, int code) {
					view.onLoadFailed();
				}

				public void handleResponse(LocationConfigResponse response, String message, int code) {
					// A response without a non-empty userHome is reported as a failure rather than
					// as an empty list.
					if (response != null
							&& response.resp != null
							&& !ToolBox.isListEmpty(response.resp.userHome)) {
						view.showLocations(response.resp.userHome);
					} else {
						view.onLoadFailed();
					}
				}

			});
		}
	}


}
