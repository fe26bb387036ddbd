/*
 * Keeps one lazily created filter whose params map holds query values seeded with defaults.
 * Callers edit params, priceRanges and the range fields, read them back through toParams and
 * getCacheKey, and restore defaults with reset. release drops the singleton, so the next
 * getInstance builds a fresh one. The static fields belong to the class and outlast release.
 */
package unnamed;

import com.dream.wedding.bean.pojo.MaxOrMin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellerFilter {
  public static int DEFAULT_PROVINCE_ID = -2;
  public static int DEFAULT_CITY_ID = -1;
  public static int DEFAULT_RANGE_START = 0;
  public static int DEFAULT_RANGE_END = 0;
  public static String DEFAULT_REGION = "全国";
  public static Double priceMin;
  public static Double priceMax;
  private static volatile SellerFilter instance;

  public static String searchText = "";
  public static String orderBy = "";
  public static int DEFAULT_SORT_INDEX = -1;

  public int pageIndex;
  public int totalCount;
  public int rangeStart;
  public int rangeEnd;

  public static boolean changed;
  public List<MaxOrMin> priceRanges;

  public HashMap<String, Object> params;

  /**
   * Uses double-checked locking; the volatile field lets the first check see only a fully built
   * instance.
   */
  public static SellerFilter getInstance() {
    if (instance == null) {
      synchronized (SellerFilter.class) {
        if (instance == null) {
          instance = new SellerFilter();
        }
      }
    }
    return instance;
  }

  private SellerFilter() {
    params = new HashMap<>();
    priceRanges = new ArrayList<>();
    params.put("seller_category_first", 1);
    params.put("seller_category_second", -1);
    params.put("province", DEFAULT_PROVINCE_ID);
    params.put("city", DEFAULT_CITY_ID);
    params.put("sort", 1);
    params.put("pageSize", 10);
  }

  public HashMap<String, Object> toParams() {
    // The list itself goes into the map, so later edits to priceRanges show through. When the list
    // is empty, an earlier entry stays until reset removes it.
    if (!ToolBox.isListEmpty(priceRanges)) {
      params.put("priceRanges", priceRanges);
    }
    return params;
  }

  public String getCacheKey() {
    StringBuilder sb = new StringBuilder();
    // Values are joined with no separator, and a missing key appends "null", so the defaults give
    // "1-1-2-1null".
    sb.append(params.get("seller_category_first"))
        .append(params.get("seller_category_second"))
        .append(params.get("province"))
        .append(params.get("city"))
        .append(params.get("topics"));
    return sb.toString();
  }

  public boolean isEmptyFilter() {
    return params.get("priceTagIds") == null
        && params.get("placeTypes") == null
        && params.get("tableRanges") == null;
  }

  public void reset() {
    priceRanges.clear();
    if (params.get("priceRanges") != null) {
      params.remove("priceRanges");
    }
    params.put("province", DEFAULT_PROVINCE_ID);
    params.put("city", DEFAULT_CITY_ID);
    rangeStart = DEFAULT_RANGE_START;
    rangeEnd = DEFAULT_RANGE_END;
  }

  public void release() {
    // params is cleared after the reference is dropped, so a caller still holding this object sees
    // an empty map.
    instance = null;
    System.gc();
    params.clear();
  }
}
