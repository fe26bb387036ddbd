/*
 * Serializable seller search criteria. The constructor starts it with an empty location, empty
 * category, price range, topic and ext-topic lists, and an empty topic map, so none of these is
 * null on a new object.
 */
package unnamed;

import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellerSearchParam implements Serializable {
    public LocationParam location;
    public List<Integer> selectedCategoryList;
    public int priceType;
    public List<RangeItem> priceRangeList;
    public HashMap<String,List<Integer>> selectedTopicMap;
    public int sort;
    public List<Integer> topics;
    public List<Integer> exttopics;
    public long sellerId;
    public int position;

    public SellerSearchParam(){
        location = new LocationParam();
        selectedCategoryList = new ArrayList<Integer>();
        // priceType starts at -1 and sort at 1, while sellerId and position keep the default 0.
        priceType = -1;
        priceRangeList = new ArrayList<RangeItem>();
        selectedTopicMap = new HashMap<String,List<Integer>>();
        sort = 1;
        topics = new ArrayList<Integer>();
        exttopics = new ArrayList<Integer>();

    }
}
