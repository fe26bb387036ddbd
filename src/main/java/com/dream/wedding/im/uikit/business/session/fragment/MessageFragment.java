/*
 * The hosting activity sets the container id before adding this fragment. onViewCreated reads the
 * session from the arguments, wires the list and the send button, registers the receive observer
 * and starts the history query. Every row comes from the shared messages list. The history result
 * replaces it, and both sending and receiving append to it through addMessage. While the fragment
 * is resumed, the IM service is told which session is on screen. The observer is removed in
 * onDestroyView.
 */
package com.dream.wedding.im.uikit.business.session.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat session (arguments "account" and "type") and the box to write new
 * ones: it lists the stored messages, adds the ones received while open and sends text.
 */
public class MessageFragment extends BaseFragment {
    /**
     * At most this many stored messages are fetched when the view is created; older ones are never
     * loaded here.
     */
    private static final int HISTORY_LIMIT = 100;

    /**
     * Stays 0 until setContainerId is called; BaseMessageActivity uses it as the target of its
     * fragment replace.
     */
    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private RecyclerView messageList;
    private EditText editText;
    /**
     * The adapter's only data source; list index equals row position.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both arguments are required; without any arguments getArguments() returns null and this
        // line throws.
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        messageList = (RecyclerView) view.findViewById(R.id.messageListView);
        editText = (EditText) view.findViewById(R.id.editTextMessage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short conversation against the bottom, next to the input
        // box.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // The observer gets received messages of every session and filters them itself; it is
        // unregistered in onDestroyView, pairing each view with one registration.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set only while this screen is in front: onPause resets it to MSG_CHATTING_ACCOUNT_NONE
        // with SessionTypeEnum.None.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        super.onDestroyView();
    }

    /**
     * Called on back: false lets the activity close.
     */
    public boolean onBackPressed() {
        // Always false, so BaseMessageActivity falls through to the default back behaviour.
        return false;
    }

    private void loadHistory() {
        // An empty message of this session with time 0 is the query anchor; from it the query
        // walks toward older messages, up to HISTORY_LIMIT, and the final true is the ascending
        // flag so the oldest comes first, matching top-to-bottom order.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> result) {
                        // The result replaces the list instead of adding to it, hence a full
                        // data-set change rather than an insert.
                        messages.clear();
                        messages.addAll(result);
                        adapter.notifyDataSetChanged();
                        scrollToEnd();
                    }

                    // On failure or exception the list keeps whatever it held, which is empty on
                    // first load.
                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void sendText() {
        // Trimming means whitespace-only input sends nothing, and the text sent has no leading or
        // trailing spaces.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        // false marks a first send rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        editText.setText("");
        // The sent message is shown at once, because the observer only brings received messages.
        addMessage(message);
    }

    private void addMessage(IMMessage message) {
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToEnd();
    }

    private void scrollToEnd() {
        // Skips the scroll when the list is empty, since size - 1 would be -1.
        if (!messages.isEmpty()) {
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> received) {
            for (IMMessage message : received) {
                // Both the account and the session type must match, so a group and a one-to-one
                // chat sharing an id are not mixed.
                if (sessionId.equals(message.getSessionId()) && message.getSessionType() == sessionType) {
                    addMessage(message);
                }
            }
        }
    };

    /**
     * Text of a message as shown in the list: its text, or what kind of message it is.
     */
    private static String displayText(IMMessage message) {
        // Text shows as is; other known kinds show a bracketed label, and any remaining kind shows
        // its content or the generic label when it has none.
        if (message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        }
        switch (message.getMsgType()) {
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            default:
                return TextUtils.isEmpty(message.getContent()) ? "[消息]" : message.getContent();
        }
    }

    /**
     * One bubble per message: on the right for the user's own, on the left for the other side's.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_message_fragment_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            IMMessage message = messages.get(position);
            holder.content.setText(displayText(message));
            ((LinearLayout) holder.itemView).setGravity(message.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView content;

            Holder(View itemView) {
                super(itemView);
                content = (TextView) itemView.findViewById(R.id.message_item_content);
            }
        }
    }
}
