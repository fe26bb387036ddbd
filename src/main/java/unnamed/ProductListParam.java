/*
 * Serializable filter set that the product, seller and article loaders pass to their list
 * requests. It holds channel and bean ids, location, price type and ranges, filter items, seller,
 * sort and a schedule date. The constructor creates an empty location and empty lists, which the
 * product loaders' hasFilters check reads as no filter.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListParam implements Serializable{
    public int channelId;//产品线id
    public int beanId;//婚品bean id
    public int beanSecondId;//婚品二级bean id
    public LocationParam location;//区域选择结果
    public int priceType;//价格区间id
    public List<RangeItem> priceRangeList;//价格区间筛选
    public List<ItemBean> filterItemList;
    public long sellerId;
    /**
     * Any value other than 6 makes the product loaders' hasFilters return true.
     */
    public int sort;
    public int sugarPosition;

    //档期筛选的时间
    public long date;
    public ProductListParam(){
        location = new LocationParam();
        priceRangeList = new ArrayList<RangeItem>();
        filterItemList = new ArrayList<ItemBean>();
    }
}
