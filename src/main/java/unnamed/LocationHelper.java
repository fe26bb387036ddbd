package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.response.LocationFilterResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {

    /**
     * Starts at level 0.
     */
    public static void loadLocations(int type, int cityId) {
        fetchLocations(type, cityId, 0);
    }

    public static void fetchLocations(final int type, final int cityId, final int level) {
        int locationId = 0;
        if (type == 11) {
            locationId = 100000;
        } else if (type == 12) {
            locationId = 0;
        } else {
            if (LocationHelper2.hasSugarData(type)) {
                locationId = LocationHelper2.getLastLocationId(LocationHelper2.selectedLocations);
            } else {
                locationId = 1;
            }
        }
        // Must be built exactly like the key in getCachedLocations. Example: locationId 1, type
        // 12, cityId 3, level 0 gives "locationData11230".
        final String cacheKey = "locationData" + locationId + type + cityId + level;
        WeddingApi.getLocationFilter(locationId, type, cityId, level, new ResponseCallback<LocationFilterResponse>() {
            @Override
            public void onError(LocationFilterResponse response, String errMsg, int errCode) {
                super.onError(response, errMsg, errCode);
                // DataOkEvent is posted on error, failure and non-null response, so listeners can
                // read the cache whatever the outcome.
                EventBus.getDefault().post(new DataOkEvent(type, cityId));
            }

            @Override
            public void onPreLoaded(String preCacheStrResp, LocationFilterResponse resp) {
                super.onPreLoaded(preCacheStrResp, resp);
                // The cache is written only for a non-empty raw string with a non-empty list, so
                // an empty result never overwrites earlier data.
                if (!ToolBox.isStringEmpty(preCacheStrResp) && (resp != null) && !ToolBox.isListEmpty(resp.resp)) {
                    CacheStore.setCache(cacheKey, preCacheStrResp);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new DataOkEvent(type, cityId));
            }

            @Override
            public void onResponse(LocationFilterResponse response, String rawResp, int errCode) {
                // A null response posts no event.
                if (response != null) {
                    EventBus.getDefault().post(new DataOkEvent(type, cityId));
                }
            }
        });
    }

    /**
     * Never returns null. The result is empty when nothing is cached or parsing finds no list.
     */
    public static List<LocationItem> getCachedLocations(int locationId, int type, int cityId, int level) {
        List<LocationItem> items = new ArrayList<>();
        String temp = CacheStore.getCache("locationData" + locationId + type + cityId + level);
        if (!ToolBox.isStringEmpty(temp)) {
            LocationFilterResponse response = JSON.parseObject(temp, LocationFilterResponse.class);
            if (response != null && response.resp != null) {
                items = response.resp;
            }
        }
        return items;
    }

    public static List<LocationItem> getCachedLocationsDefault(int locationId, int type, int cityId) {
        return getCachedLocations(locationId, type, cityId, 0);
    }


    /**
     * Returns null unless the item is level 3 or a direct city and has children.
     */
    public static List<LocationItem> getChildLocations(LocationItem item) {
        if (item.level != 3 && !LocationHelper2.isDirectCity(item.locationId)) {
            return null;
        }
        if (ToolBox.isListEmpty(item.locationList)) {
            return null;
        }
        return item.locationList;
    }

    /**
     * Searches only the children of each list element, and every element needs a non-null
     * locationList. There is no early exit, so the last match wins.
     */
    public static LocationItem findLocationById(int id, List<LocationItem> list) {
        LocationItem item = null;
        for (int i = 0; i < list.size(); i++) {
            List<LocationItem> tempList = list.get(i).locationList;
            for (int j = 0; j < tempList.size(); j++) {
                LocationItem targetItem = tempList.get(j);
                if (targetItem.locationId == id) {
                    item = targetItem;
                }
            }
        }
        return item;
    }

}
