/*
 * Related-spaces grid for the detail page. bindData sets the fixed title, and the base class fills
 * the grid. A tap opens the tapped space's detail screen with mode 1, the stored space id, the
 * article id and the title. Any exception during the launch is caught and printed, so the enter
 * and exit instrumentation calls stay paired.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.module.space.SpaceDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class RelatedSpaceDetailHolder extends RelatedSpaceBaseHolder {
    
    private long spaceId;

    public RelatedSpaceDetailHolder(View view) {
        super(view);
    }
    
    @Override
    public void setSpaceId(long i) {
    	// Stored for use by onItemClick and set by the footer before each bind.
    	spaceId = i;
    }

    @Override
    public void bindData(int i, List<RecommendSpace> spaceList) {
        titleView.setText(R.string.relate_space);
        super.bindData(i,spaceList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	NBSActionInstrumentation.onItemClickEnter(view,position,this);
        try {
            if (!ToolBox.isListEmpty(spaces)) {
                // The position comes straight from the grid, so it indexes the list last passed to
                // bindData.
                RecommendSpace space = spaces.get(position);
                SpaceDetailActivity.start((BaseFragmentActivity) this.view.getContext(),
                        1, spaceId, space.articleId, space.title, tracker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
