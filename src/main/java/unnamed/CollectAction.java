/*
 * Card-share action on the input panel that sends the picked card straight into the current chat.
 */
package unnamed;

import com.dream.wedding.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class CollectAction extends CardShareAction {
    public CollectAction() {
        super(R.drawable.collect_icon, R.string.input_panel_collect);
    }

    @Override
    protected void onPicked(IMMessage message) {
        sendMessage(message);
    }
}
