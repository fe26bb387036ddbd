/*
 * Shows a guessing-game message as a single image. bindContentView reads the GuessAttachment's
 * value description and maps each of the three known descriptions to the rock, scissors or paper
 * drawable.
 */
package unnamed;

import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class RockPaperScissorsViewHolder extends MessageViewHolder {
    private ImageView gestureView;
    private GuessAttachment attachment;

    public RockPaperScissorsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        gestureView = (ImageView) contentView.findViewById(R.id.rock_paper_scissors_text);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        attachment = (GuessAttachment) message.getAttachment();
        String gesture = attachment.getValue().getDesc();
        // A description that matches none of the three cases leaves the image untouched, so a
        // reused holder keeps its previous gesture.
        switch (gesture) {
            case "石头":
                gestureView.setImageResource(R.drawable.message_view_rock);
                break;
            case "剪刀":
                gestureView.setImageResource(R.drawable.message_view_scissors);
                break;
            case "布":
                gestureView.setImageResource(R.drawable.message_view_paper);
                break;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.rock_paper_scissors;
    }

}
