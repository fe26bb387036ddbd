/*
 * Shared base for the related-spaces block: it finds the title and grid views and attaches a
 * SimilarityCaseAdapter. It registers itself as the grid's item-click listener and sizes the grid
 * so that every row shows. Subclasses set the title, keep the space id through setSpaceId and
 * decide what a tap opens, using the spaces list stored here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.module.space.adapter.SimilarityCaseAdapter;

import java.util.List;

public abstract class RelatedSpaceBaseHolder extends ListViewHolder<List<RecommendSpace>> implements
        AdapterView.OnItemClickListener{


    protected PageRecord tracker;
    protected BaseFragmentActivity activity;
    protected TextView titleView;
    protected GridView gridView;
    protected SimilarityCaseAdapter adapter;
    protected List<RecommendSpace> spaces;
    
    /**
     * Callers set the id before bindData so that item clicks can pass it on.
     */
    public abstract void setSpaceId(long id);



    public void setTracker(PageRecord tracker){
        this.tracker = tracker;
    }

    public RelatedSpaceBaseHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.relate_title);
        gridView = (GridView) view.findViewById(R.id.item_container);
        // With a context of any other type, activity stays null and the adapter is built with
        // null.
        if (view.getContext() instanceof BaseFragmentActivity) {
            activity = (BaseFragmentActivity) view.getContext();
        }
        adapter = new SimilarityCaseAdapter(activity);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void bindData(int i, List<RecommendSpace> spaceList) {
        // Kept so that subclasses can index the tapped item by position. A null list throws
        // NullPointerException at size().
        spaces = spaceList;
        updateGridHeight(spaces.size());
        adapter.setItems(spaces, true);
    }

    // Two columns: rows times (item height + spacing).
    private void updateGridHeight(int count){
        ViewGroup.LayoutParams params= gridView.getLayoutParams();
        // Rows are counted by rounding up over two columns. Five items give (5 - 1) / 2 + 1 = 3
        // rows, or 3 * (165dp + 10dp). Zero items still give one row, because -1 / 2 truncates to
        // 0.
        int rows=(count-1)/2+1;
        params.height=rows*(ToolBox.dp2px(165.0F) + ToolBox.dp2px(10.0F));
        gridView.setLayoutParams(params);
    }
    
}
