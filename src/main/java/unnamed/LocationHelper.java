/*
 * Keeps process-wide location state in static fields and offers helpers over LocationItem trees,
 * where each item's locationList holds its children and most helpers follow only the first child
 * at each level. fetchLocations requests filter data, caches a pre-loaded raw response under a key
 * built from its arguments and posts a DataOkEvent; getCachedLocations rebuilds items from the
 * same key. hasSugarData, reading sugarItems or alternateSugarItems as useAlternateSugar picks,
 * decides whether the request uses the current selection. The selection lives in selectedLocations
 * and is read back from its last element.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.bean.response.LocationFilterResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LocationHelper {
    public static boolean enabled = true;
    public static final int NO_LOCATION_ID = 0;
    public static final int CHINA_ID = 1;
    public static final int OVERSEAS_ID = 100000;
    public static final int DIRECT_CITY_ID_1 = 2;
    public static final int DIRECT_CITY_ID_2 = 3;
    public static final int DIRECT_CITY_ID_3 = 10;
    public static final int DIRECT_CITY_ID_4 = 23;

    public static final int MAX_SUGAR_ID = 36;

    public static final int LEVEL_COUNTRY = 1;
    public static final int LEVEL_PROVINCE = 2;

    public static final int LEVEL_CITY = 3;
    public static final int LEVEL_DISTRICT = 4;

    public static double latitude;
    public static double longitude;
    /**
     * Id of the city the device was located in; 0 (NO_LOCATION_ID) until a location is known.
     */
    public static int cityId;

    public static int selectedIndex;
    public static int selectedType;

    public static LocationItem currentLocation;

    /**
     * Ordered from the top level down, so the last element is the deepest selected place;
     * setSelectedLocation rebuilds it, and getSelectedLocationName, getSelectedLocationId and
     * fetchLocations read its tail.
     */
    public static LinkedList<LocationItem> selectedLocations = new LinkedList<>();
    public static List<SugarItem> sugarItems;
    public static List<SugarItem> alternateSugarItems;
    public static boolean useAlternateSugar;

    public static void loadLocations(int type, int cityId) {
        // Level 0 is also what getCachedLocationsDefault passes, so the two build matching cache
        // keys for the same other arguments.
        fetchLocations(type, cityId, 0);
    }

    public static void fetchLocations(final int type, final int cityId, final int level) {
        // Type 11 uses the same id as OVERSEAS_ID and type 12 uses 0; any other type uses the
        // deepest selected id when hasSugarData holds for it, which is NO_LOCATION_ID when nothing
        // is selected, and CHINA_ID otherwise.
        int locationId = 0;
        if (type == 11) {
            locationId = 100000;
        } else if (type == 12) {
            locationId = 0;
        } else {
            if (hasSugarData(type)) {
                locationId = getLastLocationId(selectedLocations);
            } else {
                locationId = 1;
            }
        }
        // The parts are joined without separators and must match the format in getCachedLocations;
        // locationId 1, type 2, cityId 10 and level 0 give "locationData12100".
        final String cacheKey = "locationData" + locationId + type + cityId + level;
        WeddingApi.getLocationFilter(locationId, type, cityId, level, new ResponseCallback<LocationFilterResponse>() {
            @Override
            public void onError(LocationFilterResponse response, String errMsg, int errCode) {
                super.onError(response, errMsg, errCode);
                // Errors and failures post the same DataOkEvent as a non-null response, so
                // listeners are told the request ended either way; the event carries only type and
                // cityId.
                EventBus.getDefault().post(new DataOkEvent(type, cityId));
            }

            @Override
            public void onPreLoaded(String preCacheStrResp, LocationFilterResponse resp) {
                super.onPreLoaded(preCacheStrResp, resp);
                // Only a non-empty raw string whose parsed list is also non-empty is cached, so an
                // empty result never overwrites earlier cached data.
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
                if (response != null) {
                    EventBus.getDefault().post(new DataOkEvent(type, cityId));
                }
            }
        });
    }

    public static List<LocationItem> getCachedLocations(int locationId, int type, int cityId, int level) {
        // Starting with an empty list means a missing entry or a parse result without resp gives
        // an empty list, never null; on a hit the parsed response's own list is returned.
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


    public static List<LocationItem> getChildLocations(LocationItem item) {
        // The literal 3 equals LEVEL_CITY, so children come back only for cities and for the ids
        // in isDirectCity; any other item, or an empty child list, gives null.
        if (item.level != 3 && !isDirectCity(item.locationId)) {
            return null;
        }
        if (ToolBox.isListEmpty(item.locationList)) {
            return null;
        }
        return item.locationList;
    }

    public static LocationItem findLocationById(int id, List<LocationItem> list) {
        LocationItem item = null;
        // Searches only the children of each element, not the elements themselves, and keeps
        // scanning after a hit, so the last match wins; each element's locationList must be
        // non-null, and no match gives null.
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

    public static void setSelectedLocation(LocationItem location) {
        if (location != null) {
            // A null location leaves the previous selection as it was; otherwise the path is
            // rebuilt from scratch with at most three entries.
            selectedLocations.clear();
            // Each entry is a new LocationItem built from level, id, name and parent id.
            selectedLocations.add(new LocationItem(location.level, location.locationId, location.locationName, location.pLocationId));
            if (!ToolBox.isListEmpty(location.locationList)) {
                LocationItem level1 = location.locationList.get(0);
                selectedLocations.add(new LocationItem(level1.level, level1.locationId, level1.locationName, level1.pLocationId));

                // A direct city ends the path at two entries: a first child with id 3 gives
                // [location, child], while a first child with id 5 that has children adds its own
                // first child as the third entry.
                if (!ToolBox.isListEmpty(level1.locationList) && !isDirectCity(level1.locationId)) {
                    LocationItem level2 = level1.locationList.get(0);
                    selectedLocations.add(new LocationItem(level2.level, level2.locationId, level2.locationName, level2.pLocationId));
                }
            }
        }
    }

    /**
     * A null location gives a fixed name; CHINA_ID gives the deepest name along the first-child
     * chain, at most two levels down and stopping at a direct city; any other location gives its
     * first child's name or a fixed fallback when it has none.
     */
    public static String getLocationName(LocationItem location) {
        if (location == null) {
            return "中国";
        } else if (location.locationId == CHINA_ID) {
            String name = location.locationName;
            if (!ToolBox.isListEmpty(location.locationList)) {
                name = location.locationList.get(0).locationName;

                int locationId = location.locationList.get(0).locationId;
                if (!ToolBox.isListEmpty(location.locationList.get(0).locationList) && !isDirectCity(locationId)) {
                    name = location.locationList.get(0).locationList.get(0).locationName;
                }
            }
            return name;
        } else {
            return !ToolBox.isListEmpty(location.locationList) ? location.locationList.get(0).locationName : "海外";
        }
    }

    /**
     * Mirrors getLocationName with ids: null gives CHINA_ID, and a location other than CHINA_ID
     * without children gives OVERSEAS_ID.
     */
    public static int getLocationId(LocationItem location) {
        if (location == null) {
            return CHINA_ID;
        } else if (location.locationId == CHINA_ID) {
            int locationId = location.locationId;
            if (!ToolBox.isListEmpty(location.locationList)) {
                locationId = location.locationList.get(0).locationId;
                // pid is the first child's id, the same value just stored in locationId, and is
                // what gets tested against the direct cities.
                int pid = location.locationList.get(0).locationId;
                if (!ToolBox.isListEmpty(location.locationList.get(0).locationList) && !isDirectCity(pid)) {
                    locationId = location.locationList.get(0).locationList.get(0).locationId;
                }
            }
            return locationId;
        } else {
            return !ToolBox.isListEmpty(location.locationList) ? location.locationList.get(0).locationId : OVERSEAS_ID;
        }
    }

    public static String getSelectedLocationName() {
        if (ToolBox.isListEmpty(selectedLocations)) return "全国";
        return selectedLocations.get(selectedLocations.size() - 1).locationName;
    }

    public static int getSelectedLocationId() {
        if (ToolBox.isListEmpty(selectedLocations)) return CHINA_ID;
        return selectedLocations.get(selectedLocations.size() - 1).locationId;
    }

    /**
     * An empty list gives NO_LOCATION_ID, which fetchLocations then sends as the location id.
     */
    public static int getLastLocationId(LinkedList<LocationItem> locations) {
        if (ToolBox.isListEmpty(locations)) {
            return NO_LOCATION_ID;
        } else {
            return locations.get(locations.size() - 1).locationId;
        }
    }

    /**
     * A single entry gives its own name; a longer list skips the first entry and follows each
     * later name with two spaces, so [A, B, C] gives "B  C  ".
     */
    public static String joinLocationNames(LinkedList<LocationItem> locations) {
        if (ToolBox.isListEmpty(locations)) return "";

        if (locations.size() == 1) return locations.get(0).locationName;

        StringBuilder names = new StringBuilder();
        for (int i = 1; i < locations.size(); i++) {
            names.append(locations.get(i).locationName);
            names.append("  ");
        }
        return names.toString();
    }

    /**
     * With children, only descendants along the first-child chain are named, up to three levels,
     * each followed by two spaces and without the location's own name; without children the own
     * name is returned alone.
     */
    public static String getLocationPathName(LocationItem location) {
        if (location == null) {
            return "";
        } else if (!ToolBox.isListEmpty(location.locationList)) {
            StringBuilder names = new StringBuilder();
            LocationItem level1 = location.locationList.get(0);
            names.append(level1.locationName).append("  ");

            if (!ToolBox.isListEmpty(level1.locationList)) {
                LocationItem level2 = level1.locationList.get(0);
                names.append(level2.locationName).append("  ");

                if (!ToolBox.isListEmpty(level2.locationList)) {
                    names.append(level2.locationList.get(0).locationName).append("  ");
                }
            }
            return names.toString();
        } else {
            return location.locationName;
        }
    }

    public static String getLastLocationName(LinkedList<LocationItem> locations) {
        if (ToolBox.isListEmpty(locations)) {
            return "";
        } else {
            return locations.get(locations.size() - 1).locationName;
        }
    }

    /**
     * Unlike getLocationId, this follows the first-child chain up to three levels without stopping
     * at direct cities; a null location or a null name gives NO_LOCATION_ID.
     */
    public static int getDeepestLocationId(LocationItem location) {
        if (location == null) {
            return NO_LOCATION_ID;
        } else {
            if (location.locationName != null) {
                int locationId = location.locationId;
                if (!ToolBox.isListEmpty(location.locationList)) {
                    LocationItem level1 = location.locationList.get(0);
                    locationId = level1.locationId;
                    if (!ToolBox.isListEmpty(level1.locationList)) {
                        LocationItem level2 = level1.locationList.get(0);
                        locationId = level2.locationId;
                        if (!ToolBox.isListEmpty(level2.locationList)) {
                            locationId = level2.locationList.get(0).locationId;
                        }
                    }
                }
                return locationId;
            } else {
                return NO_LOCATION_ID;
            }
        }
    }

    /**
     * Ids that pass here count as having children in getChildLocations whatever their level, and
     * end the path in setSelectedLocation, getLocationName and getLocationId.
     */
    public static boolean isDirectCity(int locationId) {
        return locationId == DIRECT_CITY_ID_1
                || locationId == DIRECT_CITY_ID_2
                || locationId == DIRECT_CITY_ID_3
                || locationId == DIRECT_CITY_ID_4;
    }

    /**
     * The first entry whose beanId matches decides, and only hasData == 1 counts; an empty list or
     * no match gives false. The alternate list is searched with beanId as given, without the
     * mapping below.
     */
    public static boolean hasSugarData(int beanId) {
        if (useAlternateSugar) {
            if (!ToolBox.isListEmpty(alternateSugarItems)) {
                for (int i = 0; i < alternateSugarItems.size(); i++) {
                    SugarItem sugarItem = alternateSugarItems.get(i);
                    if (beanId == sugarItem.beanId) {
                        return sugarItem.hasData == 1;
                    }
                }
            }
        } else {
            // ids 3, 4, 5 and 8 share the entry of id 8
            if (beanId == 5 || beanId == 3 || beanId == 8 || beanId == 4) beanId = 8;
            if (!ToolBox.isListEmpty(sugarItems)) {
                for (int i = 0; i < sugarItems.size(); i++) {
                    SugarItem sugarItem = sugarItems.get(i);
                    if (beanId == sugarItem.beanId) {
                        return sugarItem.hasData == 1;
                    }
                }
            }
        }
        return false;
    }
}
