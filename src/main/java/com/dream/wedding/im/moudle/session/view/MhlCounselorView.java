/*
 * Shows a titled three-column grid of counselor categories taken from a CustomMsgData. Tapping a
 * category logs a clickcategory event. When the category's counselorId differs from the app's
 * configured id, it sends the category's consultContent as a P2P text message to that id and opens
 * a chat session with it. Otherwise it posts the tapped CounselorItem on the default EventBus. The
 * adapter is created once in initViews, and setData only replaces its data.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.CounselorItem;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.CustomMsgData;
import unnamed.EventReporter;
import unnamed.ImSdkFacade;
import unnamed.ImJumpHelper;
import unnamed.ToolBox;

/**
 * 咨询师
 */
public class MhlCounselorView extends LinearLayout {
    private TextView titleView;
    private RecyclerView counselorView;

    // data
    private Context context;
    private CounselorAdapter adapter;
    private ImJumpHelper helper;

    public MhlCounselorView(Context context) {
        super(context);

        inflate(context, R.layout.nim_mhl_counselor_item, this);
        this.context = context;

        initViews();
    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        counselorView = (RecyclerView) findViewById(R.id.counselor_view);

        adapter = new CounselorAdapter();
        // The span count of 3 is repeated in the spacing decoration below, so both must change
        // together to keep the gaps aligned with the columns.
        counselorView.setLayoutManager(new GridLayoutManager(context, 3, VERTICAL, false));
        counselorView.addItemDecoration(new GridSpacingItemDecoration(3, ToolBox.dp2px(5.0F), false));
        counselorView.setAdapter(adapter);

    }

    public void setData(CustomMsgData data) {
        if (data == null) { return; }
        titleView.setText(data.title == null ? "" : data.title);
        // A null category list keeps the previous grid contents instead of clearing them.
        if (data.counselorTypes != null) {
            adapter.setNewData(data.counselorTypes);
        }
    }

    class CounselorAdapter extends BaseQuickAdapter<CounselorItem, WeddingBaseViewHolder> {
        public CounselorAdapter() {
            super(R.layout.counselor_item_layout);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, CounselorItem item) {
            bindItem(holder, item);
        }

        /**
         * The item is final so that the listener created on each bind refers to that row's item;
         * each rebind replaces the listener on the recycled text view.
         */
        protected void bindItem(WeddingBaseViewHolder holder, final CounselorItem item) {
            TextView textView = holder.getView(R.id.tv_item);
            textView.setText(item.counselorText);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 埋点
                    EventReporter.newEvent().addEvent("clickcategory")
                            .addInfo("categoryName", item.counselorText)
                            .addInfo("categoryId", item.counselorId)
                            .onClick();

                    // getAppId() is the receiver of equals, so it must not return null; a null
                    // counselorId simply counts as a mismatch and takes the messaging branch.
                    if (!AppConfig.getInstance().getAppId().equals(item.counselorId)) {
                        // 发送消息
                        IMMessage message = MessageBuilder.createTextMessage(item.counselorId, SessionTypeEnum.P2P, item.consultContent);
                        Map<String, Object> pushPayload = new HashMap<>();
                        pushPayload.put("isNeedCounselorAuto", true);
                        // Both the extension and the config below are set before sending, so they
                        // go out with the message.
                        message.setRemoteExtension(pushPayload);
                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enablePush = true;
                        config.enableHistory = true;
                        config.enableRoaming = true;
                        config.enableSelfSync = true;
                        config.enableUnreadCount = true;
                        config.enableRoute = true;
                        message.setConfig(config);
                        // The second argument, false, is the SDK's resend flag, marking this as a
                        // new send.
                        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // All three callbacks open the same P2P session, so the user
                                // reaches the chat whether the send succeeded, was rejected with a
                                // code, or threw.
                                ImSdkFacade.startP2PSession(MhlCounselorView.this.getContext(), item.counselorId);
                            }

                            @Override
                            public void onFailed(int code) {
                                ImSdkFacade.startP2PSession(MhlCounselorView.this.getContext(), item.counselorId);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ImSdkFacade.startP2PSession(MhlCounselorView.this.getContext(), item.counselorId);
                            }
                        });

                    } else {
                        // The posted object is the CounselorItem itself, so subscribers must
                        // listen for that type.
                        EventBus.getDefault().post(item);
                    }
                }
            });
        }

    }
}
