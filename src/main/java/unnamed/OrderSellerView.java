/*
 * Render targets: one appointed seller, a list of recommended sellers, or an empty state.
 */
package unnamed;

import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

public interface OrderSellerView {
    void showAppointedSeller(SellerBase appointedSeller);

    void showRecommendSellers(List<SellerBase> recommendSellers);

    void showEmpty();
}
