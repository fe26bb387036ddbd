/*
 * Builds request maps for search queries from a keyword, a location or a set of category ids, held
 * in one lazily created shared instance. Every build method clears and refills the same params map
 * and returns it, so a map returned earlier changes when the next build runs; callers must use or
 * copy it first. release empties and nulls the map and list and drops the instance, so the next
 * getInstance call creates a fresh one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchParams {

    private static SearchParams instance;

    private HashMap<String, Object> params;

    private List<Integer> categoryIds;


    /**
     * Location id sent for type 11 in location searches in place of the user's selection.
     */
    private final int defaultLocationId = 100000;

    private final int defaultType = 0;

    /**
     * Package-visible, and left unchanged by buildKeywordParams for sort values outside 0 to 2, so
     * those keep the previous call's sortType.
     */
    int sortType; // 搜索排序

    private SearchParams() {

        categoryIds = new ArrayList<>();
        params = new HashMap<>();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SearchParams getInstance() {
        if (instance == null) {
            instance = new SearchParams();
        }
        return instance;
    }


    /**
     * Clears both map and category list, then adds paging only for a non-zero page: pageNum 3
     * gives pageNum=3 and pageSize=10, while pageNum 0 sends neither.
     */
    private void putBaseParams(int pageNum, String defaultValue) {
        params.clear();
        categoryIds.clear();
        if (pageNum != 0) {
            params.put("pageNum", pageNum);
            params.put("pageSize", 10);
        }

        if (!ToolBox.isStringEmpty(defaultValue)) {
            params.put("default", defaultValue);
        }
    }

    /**
     * 构建关键字搜索参数
     *
     * @param keyword 关键字
     * @param type    类型
     * @param sort    排序方式
     * @return map
     */
    public HashMap<String, Object> buildKeywordParams(String keyword, int type, int sort) {
        // Only the map is reset here; categoryIds is left as it was.
        if (params != null) {
            params.clear();
        }

        // Sort 1 and 2 swap: sort 1 sends 2 and sort 2 sends 1, under the key category.
        switch (sort) {
            case 0:
                sortType = 0;
                break;
            case 1:
                sortType = 2;
                break;
            case 2:
                sortType = 1;
                break;
            default:
                break;
        }

        // Types 100, 102, 104 and 105 send no type key; any other type, such as 3, is sent as it
        // is.
        switch (type) {
            case 100:
            case 102:
            case 104:
            case 105:
                break;
            default:
                params.put("type", type);
                break;
        }

        params.put("keyword", keyword);
        params.put("category", sortType);
        return params;
    }

    public HashMap<String, Object> buildLocationParams(int pageNum, String defaultValue, int type) {
        putBaseParams(pageNum, defaultValue);

        // Example: type 3 gives the selected locationId plus type 3; type 11 gives the fixed
        // default location; type 12 gives locationId 0; unlisted types add no location.
        switch (type) {
            case 100:
            case 102:
                params.put("locationId", LocationHelper.getSelectedLocationId());
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
                params.put("locationId", LocationHelper.getSelectedLocationId());
                params.put("type", type);
                break;
            case 11:
                params.put("locationId", defaultLocationId);
                params.put("type", type);
                break;
            case 12:
                params.put("locationId", 0);
                params.put("type", type);
                break;
            case 104:
            case 105:
                params.put("locationId", LocationHelper.getSelectedLocationId());
                break;
            default:
                break;
        }

        return params;
    }

    /**
     * 获取分类到的商家
     *
     * @param pageNum      当前页码
     * @param defaultValue defaultValue
     * @param type         类型
     * @param ids          分类 id
     * @return Map
     */
    public HashMap<String, Object> buildCategoryParams(int pageNum, String defaultValue, int type, int... ids) {
        putBaseParams(pageNum, defaultValue);

        // Unlike buildLocationParams, types 11 and 12 use the selected location here.
        switch (type) {
            case 100:
            case 102:
                params.put("locationId", LocationHelper.getSelectedLocationId());
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
                params.put("locationId", LocationHelper.getSelectedLocationId());
                params.put("type", type);
                break;
            case 11:
                params.put("locationId", LocationHelper.getSelectedLocationId());
                params.put("type", type);
                break;
            case 12:
                params.put("locationId", LocationHelper.getSelectedLocationId());
                params.put("type", type);
                break;
            case 104:
            case 105:
                params.put("locationId", LocationHelper.getSelectedLocationId());
                break;
            default:

                break;
        }
        // The list stored under category is the same categoryIds object, so the next build's clear
        // also empties the list inside a map returned earlier.
        for (int key : ids) {
            categoryIds.add(key);
        }

        params.put("category", categoryIds);
        return params;
    }

    /**
     * 清理资源
     */
    public void release() {
        params.clear();
        categoryIds.clear();

        params = null;
        categoryIds = null;

        // Dropping the instance lets getInstance build a new object on its next call.
        instance = null;
    }

}
