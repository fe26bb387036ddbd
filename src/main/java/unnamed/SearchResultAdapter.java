/*
 * List adapter for message search results. Each row shows the sender's avatar and name, the
 * message text, a failure icon and the time. getView reuses rows through a holder kept in the
 * view's tag, and the holder's bind splits the work into name, message and time steps. The adapter
 * keeps the list reference it was given, so the caller's changes to that list show up here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.im.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 查询的消息记录列表adapter
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<IMMessage> messages;
    private String keyword;


    public SearchResultAdapter(Context context, List<IMMessage> messages) {
        this.context = context;
        this.messages = messages;
        keyword = "";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;
        // A recycled row already carries its holder in the tag; only new rows are inflated and
        // tagged.
        if (convertView != null) {
            holder = (SearchResultViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_search_list_view_item, parent, false);
            holder = new SearchResultViewHolder(convertView);
            convertView.setTag(holder);
        }

        // 绑定数据
        holder.bind(messages.get(position));

        return convertView;
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    class SearchResultViewHolder {

        private HeadImageView avatarView;
        private TextView nameView;
        private TextView messageView;
        private TextView timeView;
        private ImageView statusView;

        public SearchResultViewHolder(View view) {
            avatarView = (HeadImageView) view.findViewById(R.id.img_head);
            nameView = (TextView) view.findViewById(R.id.tv_nick_name);
            messageView = (TextView) view.findViewById(R.id.tv_message);
            timeView = (TextView) view.findViewById(R.id.tv_date_time);
            statusView = (ImageView) view.findViewById(R.id.img_msg_status);
        }

        public void bind(IMMessage message) {
            avatarView.loadAvatar(message.getFromAccount());
            bindName(message);
            bindMessage(message);
            bindTime(message);
        }

        private void bindName(IMMessage message) {
            // Example: if the screen width is 1080 and ToolBox.dp2px(140.0f) returns 420, names
            // are capped at 660 pixels wide.
            int nameMaxWidth = ToolBox.getAppScreenWidth() - ToolBox.dp2px(140.0f);
            nameView.setMaxWidth(nameMaxWidth);
            // Team messages show the sender's display name within that team; other sessions use
            // the sender's user title.
            if (message.getSessionType() == SessionTypeEnum.Team) {
                nameView.setText(TeamMemberNames.getDisplayName(message.getSessionId(), message.getFromAccount()));
            } else {
                // 单聊
                String name = SessionTitles.getUserTitle(message.getFromAccount());
                nameView.setText(name);
            }
        }

        private void bindMessage(IMMessage message) {
            TextLinkHelper.showContent(SearchResultAdapter.this.context,
                    messageView,
                    message.getContent(),
                    0,
                    0.45f);

            // 发送失败的消息显示失败图标
            switch (message.getStatus()) {
                // Only the fail status shows the failed icon. Every other status hides the view,
                // so a recycled row does not keep an old icon.
                case fail:
                    statusView.setImageResource(R.drawable.nim_g_ic_failed_small);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                default:
                    statusView.setVisibility(View.GONE);
            }
        }

        private void bindTime(IMMessage message) {
            String time = DateUtil.formatChatTime(message.getTime());
            timeView.setText(time);
        }
    }

}
