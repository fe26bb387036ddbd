/*
 * Draws the chat row for messages whose attachment is a CustomObjectAttachment. inflateContentView
 * caches the FrameLayout container. bindContentView reads the attachment's type code and data and
 * sets the row's layout options. It then swaps a new card view for that type into the container
 * and passes it the CustomMsgData. The container is the only place a bubble background is applied,
 * through applyBubbleBackground.
 */
package unnamed;

import android.widget.FrameLayout;

import com.dream.wedding.R;
import com.dream.wedding.im.moudle.session.view.MhlActiveAppointView;
import com.dream.wedding.im.moudle.session.view.MhlCaseView;
import com.dream.wedding.im.moudle.session.view.MhlComboView;
import com.dream.wedding.im.moudle.session.view.MhlCounselorView;
import com.dream.wedding.im.moudle.session.view.MhlCouponsGetView;
import com.dream.wedding.im.moudle.session.view.MhlCouponsView;
import com.dream.wedding.im.moudle.session.view.MhlDiaryView;
import com.dream.wedding.im.moudle.session.view.MhlProductView;
import com.dream.wedding.im.moudle.session.view.MhlQueListView;
import com.dream.wedding.im.moudle.session.view.MhlSellerView;
import com.dream.wedding.im.moudle.session.view.MhlTextView;
import com.dream.wedding.im.moudle.session.view.MhlWorkView;
import com.dream.wedding.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class CustomMessageViewHolder extends MessageViewHolder {

    /**
     * Holds the card view for the current message; after each card bind it has exactly one child.
     */
    private FrameLayout container;

    public CustomMessageViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        // Must run before bindContentView, because every card branch there adds views to this
        // container.
        container = (FrameLayout) contentView.findViewById(R.id.mhl_custom_msg_container);
    }

    @Override
    protected void bindContentView() {
        // A message with no attachment leaves the container showing whatever it already held.
        if (message.getAttachment() == null) {
            return;
        }

        // The cast assumes each message routed here holds a CustomObjectAttachment. getData is
        // null when the payload failed to parse, and that null is passed on to the view's setData.
        CustomObjectAttachment attachment = (CustomObjectAttachment) message.getAttachment();
        int type = attachment.getType();
        CustomMsgData data = attachment.getData();
        // Most card cases center the layout, hide the timestamp, show the avatar and clear the
        // bubble. The two exceptions are the text codes and the activity appointment code.
        switch (type) {
            case CustomMsgType.TYPE_CASE:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                applyBubbleBackground(false);

                MhlCaseView caseView = new MhlCaseView(context);
                // A reused holder still holds the previous message's card, so it is removed before
                // the new one is added. Without this, cards would stack up in the container.
                container.removeAllViews();
                container.addView(caseView);
                caseView.setData(data);
                break;

            case CustomMsgType.TYPE_WORK:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                applyBubbleBackground(false);

                MhlWorkView mhlWorkView = new MhlWorkView(context);
                container.removeAllViews();
                container.addView(mhlWorkView);
                mhlWorkView.setData(data);
                break;

            case CustomMsgType.TYPE_DIARY:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                applyBubbleBackground(false);

                MhlDiaryView mhlDiaryView = new MhlDiaryView(context);
                container.removeAllViews();
                container.addView(mhlDiaryView);
                mhlDiaryView.setData(data);
                break;

            case CustomMsgType.TYPE_COMBO:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                applyBubbleBackground(false);

                MhlComboView comboView = new MhlComboView(context);
                container.removeAllViews();
                container.addView(comboView);
                comboView.setData(data);
                break;

            case CustomMsgType.TYPE_PRODUCT:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                applyBubbleBackground(false);

                MhlProductView productView = new MhlProductView(context);
                container.removeAllViews();
                container.addView(productView);
                productView.setData(data);
                break;

            case CustomMsgType.TYPE_QUE_LIST:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                applyBubbleBackground(false);

                MhlQueListView queListView = new MhlQueListView(context);
                container.removeAllViews();
                container.addView(queListView);
                queListView.setData(data);
                break;

            case CustomMsgType.TYPE_TEXT_1:
            case CustomMsgType.TYPE_TEXT_2:
            case CustomMsgType.TYPE_TEXT_3:
            case CustomMsgType.TYPE_TEXT_4:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                // The four text codes are the only ones drawn inside a bubble, and its side
                // depends on whether the message was received.
                applyBubbleBackground(true);

                MhlTextView textView = new MhlTextView(context);
                // Text color follows direction, using the same received flag that picks the bubble
                // side.
                textView.setTextColor(isReceivedMessage());
                container.removeAllViews();
                container.addView(textView);
                textView.setData(data);
                break;

            case CustomMsgType.TYPE_COUPONS:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                applyBubbleBackground(false);

                MhlCouponsView couponsView = new MhlCouponsView(context);
                container.removeAllViews();
                container.addView(couponsView);
                couponsView.setData(data);
                break;

            case CustomMsgType.TYPE_COUPONS_GET:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                applyBubbleBackground(false);

                MhlCouponsGetView couponsGetView = new MhlCouponsGetView(context);
                container.removeAllViews();
                container.addView(couponsGetView);
                couponsGetView.setData(data);
                break;

            case CustomMsgType.TYPE_SELLER:
                layoutInCenter(true);
                applyBubbleBackground(false);
                showTimestamp(false);
                showAvatar(true);

                MhlSellerView sellerView = new MhlSellerView(context);
                container.removeAllViews();
                container.addView(sellerView);
                sellerView.setData(data);
                break;

            case CustomMsgType.TYPE_ACTIVE_APPOINT:
                // The activity appointment card is the one case that is not centered; it shows the
                // timestamp and hides the avatar.
                layoutInCenter(false);
                showTimestamp(true);
                showAvatar(false);
                applyBubbleBackground(false);

                MhlActiveAppointView appointView = new MhlActiveAppointView(context);
                container.removeAllViews();
                container.addView(appointView);
                appointView.setData(data);
                break;

            case CustomMsgType.TYPE_COUNSELOR:
                layoutInCenter(true);
                showTimestamp(false);
                showAvatar(true);
                applyBubbleBackground(false);

                MhlCounselorView counselorView = new MhlCounselorView(context);
                container.removeAllViews();
                container.addView(counselorView);
                counselorView.setData(data);
                break;

            default:
                // Unknown codes add no view and leave the container's children and background as
                // they were.
                showTimestamp(false);
                showAvatar(true);
                break;
        }
    }

    /**
     * When the flag is true, received messages get the configured left background and sent ones
     * the right background. When it is false, resource 0 is set, which removes the container's
     * background on either side.
     */
    private void applyBubbleBackground(boolean showBubble) {
        if (showBubble) {
            if (isReceivedMessage()) {
                container.setBackgroundResource(ImCore.getConfig().leftMessageBackground);
            } else {
                container.setBackgroundResource(ImCore.getConfig().rightMessageBackground);
            }
        } else {
            if (isReceivedMessage()) {
                container.setBackgroundResource(0);
            } else {
                container.setBackgroundResource(0);
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.mhl_custom_msg_view;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

}
