/*
 * Turns a list of sellers into SellerScore id and score pairs and stores them in the shared
 * DiaryDraft map under "sellerList". It keeps no data itself.
 */
package unnamed;

import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;
import java.util.List;

public class SellerScoreCache {
    private static volatile SellerScoreCache instance;

    private SellerScoreCache() {
    }

    public static SellerScoreCache getInstance() {
        if (instance == null) {
            synchronized (SellerScoreCache.class) {
                if (instance == null) {
                    instance = new SellerScoreCache();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces any earlier list with a new one, and an empty input stores an empty list.
     */
    public void saveSellers(List<SellerBase> list) {
        List arrayList = new ArrayList();
        for (SellerBase sellerBase : list) {
            arrayList.add(new SellerScore(sellerBase.sellerId, sellerBase.myScore));
        }
        DiaryDraft.getInstance().getDataMap().put("sellerList", arrayList);
    }
}
