/*
 * Adapter for a list of seller details; for each row it returns a reusable RecycleLinearLayout
 * container that has been emptied.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.bean.pojo.SellerDetail;

import java.util.List;

public class SellerListAdapter extends ActivityListAdapter<List<SellerDetail>> {

    private BaseFragmentActivity activity5;

    public SellerListAdapter(BaseFragmentActivity activity) {
        super(activity);
        activity5 = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new container is inflated only when no recycled row is given. recycleChild then clears
        // whatever a reused one held, so each row comes back empty.
        if (convertView == null) {
            convertView = ToolBox.getActivityLayoutInflater(activity5).inflate(R.layout.view_empty_container, parent, false);
        }
        RecycleLinearLayout container = (RecycleLinearLayout) convertView;
        container.recycleChild();

        return convertView;
    }

    public void onSellerDetail(SellerDetail sellerDetail) {

    }
}
