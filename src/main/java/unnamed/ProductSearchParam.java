/*
 * Serializable search criteria holding a type, a sort order, a location, price ranges and six
 * lists of integer ids. The constructor fills the location and every list with new empty
 * instances, so a fresh object has no null fields and all of its lists start empty. The two int
 * fields keep their default of 0.
 */
package unnamed;

import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductSearchParam implements Serializable {
    public int type;
    public int sort;
    public LocationParam location;//区域选择结果
    public List<RangeItem> priceRangeList;//价格区间筛选
    public List<Integer> placeDressIdList;
    public List<Integer> placeGroupIdList;
    public List<Integer> placeValueIdList;
    public List<Integer> featureList;
    public List<Integer> topicList;
    public List<Integer> exttopics;

    public ProductSearchParam(){
        location = new LocationParam();
        priceRangeList = new ArrayList<RangeItem>();
        placeDressIdList = new ArrayList<Integer>();
        placeGroupIdList = new ArrayList<Integer>();
        placeValueIdList = new ArrayList<Integer>();
        featureList = new ArrayList<Integer>();
        topicList = new ArrayList<Integer>();
        exttopics  = new ArrayList<Integer>();
    }
}
