package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Row of a HolderListAdapter list. The adapter creates one per row view, inflates its layout once
 * and calls refresh with the row's item on every bind.
 */
public abstract class ListItemHolder {
    protected Context context;
    protected View view;
    protected int position;
    private HolderListAdapter adapter;

    protected abstract int getLayoutResId();

    /**
     * Looks up the row's views in view, once, right after inflation.
     */
    protected abstract void findViews();

    protected abstract void refresh(Object item);

    public View getView(LayoutInflater inflater) {
        view = inflater.inflate(getLayoutResId(), null);
        findViews();
        return view;
    }

    protected HolderListAdapter getAdapter() {
        return adapter;
    }

    void setAdapter(HolderListAdapter adapter) {
        this.adapter = adapter;
    }

    void setContext(Context context) {
        this.context = context;
    }

    void setPosition(int position) {
        this.position = position;
    }
}
