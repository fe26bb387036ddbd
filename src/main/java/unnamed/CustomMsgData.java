/*
 * Plain data holder for the "object" payload of a CustomObjectAttachment. fastjson fills its
 * public fields from keys of the same name and leaves absent keys at 0 or null.
 * CustomMessageViewHolder passes the result to whichever card view the type code selects.
 */
package unnamed;

import com.dream.wedding.bean.pojo.CounselorItem;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.QAObject;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.User;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class CustomMsgData extends JSONObject implements Serializable {

    public int type;

    public String title;

    public String content;

    public long itemId;

    public int price;

    public int limitPrice;

    public int oldPrice;

    public int rentPrice;

    public long couponSendId;
    public long couponReceiveId;

    public Picture coverImage;

    public int buyingPrice;

    public int recommendStatus;

    public String pushContent;

    public SellerBase sellerBase;

    public User userInfo;

    public List<QAObject> questions;
    public QAObject qaContent;
    public List<CounselorItem> counselorTypes;

    public User sellerInfo;
}
