/*
 * Mutable holder for the paging, category, price, seller and location values of a list query. It
 * starts at page 1, and the constructor creates an empty LocationParam so location is non-null
 * from the start.
 */
package unnamed;

import com.dream.wedding.bean.pojo.LocationParam;

public class PagedQueryParam {
    public int pageNo = 1;
    public int offset;
    public int limit;
    public int categoryId;
    public int priceType;
    public int sellerId;
    public LocationParam location;
    public PagedQueryParam(){
        location = new LocationParam();
    }
}
