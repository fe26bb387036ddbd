package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dream.wedding.im.uikit.common.ui.imageview.HeadImageView;
import com.dream.wedding.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Base of the chat message rows. Each bind lays out the row (time, the sender's avatar on the
 * sender's side, and a bubble), inflates the subclass's content layout into the bubble and lets
 * the subclass bind it. Received messages sit on the left, sent ones on the right.
 */
public abstract class MessageViewHolder extends BaseMultiItemFetchLoadAdapter.ItemHolder<IMMessage> {

    protected Context context;
    protected IMMessage message;
    /** The whole row: time, avatars and bubble. */
    protected View rootView;
    /** The subclass's content, inflated from getContentResId. */
    protected View contentView;
    protected ProgressBar progressBar;

    private TextView timeView;
    private LinearLayout bodyLayout;
    private HeadImageView leftAvatar;
    private HeadImageView rightAvatar;
    private FrameLayout bubble;

    private boolean timestampShown = true;
    private boolean avatarShown = true;
    private boolean centered;

    public MessageViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    /**
     * Looks up the views of contentView.
     */
    protected abstract void inflateContentView();

    /**
     * Shows message in the views of contentView.
     */
    protected abstract void bindContentView();

    /**
     * Background of a received message's bubble; 0 for none.
     */
    protected int leftBackground() {
        return ImCore.getConfig() != null ? ImCore.getConfig().leftMessageBackground : 0;
    }

    /**
     * Background of a sent message's bubble; 0 for none.
     */
    protected int rightBackground() {
        return ImCore.getConfig() != null ? ImCore.getConfig().rightMessageBackground : 0;
    }

    /**
     * Padding above the content inside the bubble; by default the padding the bubble background
     * gives.
     */
    protected int getContentPaddingTop() {
        return bubble.getPaddingTop();
    }

    /**
     * Padding below the content inside the bubble; by default the padding the bubble background
     * gives.
     */
    protected int getContentPaddingBottom() {
        return bubble.getPaddingBottom();
    }

    /**
     * False shows the content without the bubble background.
     */
    protected boolean showsBubble() {
        return true;
    }

    /**
     * True for a row that belongs to no side (a notice): centred, without avatars.
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * A tap on the bubble. By default it goes to onContentClick.
     */
    protected void onItemClick() {
        onContentClick();
    }

    /**
     * A tap on the content; true when the holder handled it.
     */
    protected boolean onContentClick() {
        return false;
    }

    @Override
    public void convert(BaseMultiItemFetchLoadAdapter.RowViewHolder holder, IMMessage item, int position) {
        message = item;
        ViewGroup row = (ViewGroup) holder.itemView;
        context = row.getContext();
        buildRow(row);
        rootView = row;

        timestampShown = true;
        avatarShown = !isMiddleItem();
        centered = isMiddleItem();
        contentView = LayoutInflater.from(context).inflate(getContentResId(), bubble, false);
        bubble.removeAllViews();
        bubble.addView(contentView);
        bubble.setBackgroundResource(showsBubble() ? (isReceivedMessage() ? leftBackground() : rightBackground()) : 0);
        bubble.setPadding(bubble.getPaddingLeft(), getContentPaddingTop(), bubble.getPaddingRight(),
                getContentPaddingBottom());
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
        leftAvatar.loadAvatar(message.getFromAccount());
        rightAvatar.loadAvatar(message.getFromAccount());

        inflateContentView();
        bindContentView();
        applyLayout();
    }

    /**
     * Puts the row's own views into the row once; a recycled row keeps them.
     */
    private void buildRow(ViewGroup row) {
        Object tag = row.getTag();
        if (tag instanceof LinearLayout && ((View) tag).getParent() == row) {
            bodyLayout = (LinearLayout) tag;
            timeView = (TextView) row.getChildAt(0);
            leftAvatar = (HeadImageView) bodyLayout.getChildAt(0);
            bubble = (FrameLayout) bodyLayout.getChildAt(1);
            rightAvatar = (HeadImageView) bodyLayout.getChildAt(2);
            return;
        }
        row.removeAllViews();
        timeView = new TextView(row.getContext());
        timeView.setGravity(Gravity.CENTER);
        row.addView(timeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        bodyLayout = new LinearLayout(row.getContext());
        bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        int avatarSize = HeadImageView.AVATAR_THUMB_SIZE;
        leftAvatar = new HeadImageView(row.getContext());
        bubble = new FrameLayout(row.getContext());
        rightAvatar = new HeadImageView(row.getContext());
        bodyLayout.addView(leftAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        bodyLayout.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bodyLayout.addView(rightAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        row.addView(bodyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setTag(bodyLayout);
    }

    private void applyLayout() {
        if (timeView == null) {
            return;
        }
        timeView.setVisibility(timestampShown ? View.VISIBLE : View.GONE);
        boolean received = isReceivedMessage();
        leftAvatar.setVisibility(avatarShown && !centered && received ? View.VISIBLE : View.GONE);
        rightAvatar.setVisibility(avatarShown && !centered && !received ? View.VISIBLE : View.GONE);
        if (centered) {
            bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            bodyLayout.setGravity(received ? Gravity.START : Gravity.END);
        }
    }

    protected void showTimestamp(boolean show) {
        timestampShown = show;
        applyLayout();
    }

    protected void showAvatar(boolean show) {
        avatarShown = show;
        applyLayout();
    }

    /**
     * Centres the bubble in the row, without avatars, instead of putting it on the sender's side.
     */
    protected void layoutInCenter(boolean center) {
        centered = center;
        applyLayout();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * The message list's adapter (transfer progress, read receipt, deleting a row).
     */
    protected BaseMultiItemFetchLoadAdapter<IMMessage, ?> getMsgAdapter() {
        return getAdapter();
    }

    protected boolean isLeftMessage() {
        return isReceivedMessage();
    }
}
