package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.wedding.base.BaseFragmentActivity;

/**
 * Adapter of the seller detail list. Everything the page shows sits in the list's header view
 * (profile, video, cases, comments), which a ListView only shows once it has an adapter; the list
 * has no rows of its own below the header, so this adapter holds none.
 */
public class SellerDetailAdapter extends BaseAdapter {

    public SellerDetailAdapter(BaseFragmentActivity activity) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        throw new IndexOutOfBoundsException("no row " + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw new IndexOutOfBoundsException("no row " + position);
    }
}
