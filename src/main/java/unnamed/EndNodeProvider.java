/*
 * Binds a ContentNode as a single text view that is the item view itself, showing node.content.
 * Tapping it opens the full space list for node.spaceId, passing the source record given at
 * construction. The activity used for navigation is taken from the view's context on every bind.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EndNodeProvider extends BaseItemProvider {

    private BaseFragmentActivity activity;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        ContentNode model = (ContentNode) data;
        WeddingBaseViewHolder baseViewHolder = (WeddingBaseViewHolder) helper;
        bindEndNode(baseViewHolder, model, position);
    }

    private PageRecord source;

    public EndNodeProvider( PageRecord source) {

        super();
        this.source = source;
    }

    @Override
    public int viewType() {
        // The adapter selects this provider for items reporting type 1002, so the value must not
        // collide with other providers registered in the same adapter.
        return 1002;
    }


    public void bindEndNode(WeddingBaseViewHolder helper, final ContentNode node,
                             final int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // The cast requires the root of view_end_node to be a FontSsTextView.
        FontSsTextView viewById = (FontSsTextView) helper.itemView;
        viewById.setText(node.content);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AllSpaceListActivity.start(activity, node.spaceId, source);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int layout() {

        return R.layout.view_end_node;
    }
}
