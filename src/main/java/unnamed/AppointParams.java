/*
 * Carries the fields of one appointment request; numeric fields start at -1 so AppointPresenter
 * leaves out any that stay at zero or below.
 */
package unnamed;

import com.dream.wedding.bean.pojo.SellerActive;

import java.io.Serializable;
import java.util.List;

public class AppointParams implements Serializable{

    public int price = -1;
    public int appointType = -1;
    public long sellerId = -1;
    public long objectId = -1;
    public String appointPhone;
    public String title;
    public List<Long> lunchDateList;
    public List<Long> dinnerDateList;

    public List<Long> productIds;
    public SellerActive sellerActive ;

}
