/*
 * Footer that shows related spaces through a RelatedSpaceListHolder. It creates that holder once
 * and binds it only when the list has entries.
 */
package unnamed;

import android.view.View;

import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.module.space.views.BaseSpaceDetailFooterView;

import java.util.List;

public class RelatedSpaceFooter extends BaseSpaceDetailFooterView {
    
    private long spaceId;
    
    public RelatedSpaceFooter(View itemView) {
        super(itemView);
    }
    
    @Override
    public void loadRelateSpace(long spaceId) {
        // Only records the id. The next bindData passes it to the holder.
        this.spaceId = spaceId;
    }
    
    @Override
    public void bindData(int i, List<RecommendSpace> spaceList) {
        if (!ToolBox.isListEmpty(spaceList)) {
            // The holder is created on the first non-empty list and reused after that. Empty lists
            // do nothing.
            if (relateSpaceHolder == null) {
                relateSpaceHolder = new RelatedSpaceListHolder(relate_space.inflate());
            }
            relateSpaceHolder.setTracker(pageInfo);
            relateSpaceHolder.setSpaceId(spaceId);
            relateSpaceHolder.bindData(i, spaceList);
        }
    }
}
