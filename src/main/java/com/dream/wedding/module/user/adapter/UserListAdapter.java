/*
 * List adapter that shows users with their avatar and nickname. getView reuses a row's ViewHolder
 * through the view tag and calls bindData for each position, and
 * UserListAdapter$ViewHolder_ViewBinding assigns the holder's view fields.
 */
package com.dream.wedding.module.user.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.User;

import unnamed.ActivityListAdapter;
import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

/*===============================================================================================================*
 *                                                                                        class UserListAdapter
 *==============================================================================================================*/
public class UserListAdapter extends ActivityListAdapter<User> {
    public UserListAdapter(BaseFragmentActivity activity) {
        super(activity);
    }

    /*===============================================================================================================*
     *                                                                                        getView(int, View, ViewGroup)
     *==============================================================================================================*/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and gets a holder stored as its tag. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_item_user, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so each row shows the item at its current
        // position.
        viewHolder.bindData(position, getItem(position));
        return convertView;
    }

    public static class ViewHolder extends ListViewHolder<User> {

        /**
         * These fields are assigned by UserListAdapter$ViewHolder_ViewBinding and set back to null
         * on unbind.
         */
        @BindView(R.id.iv_user_header)
        CircleImageView ivUserHeader;
        @BindView(R.id.tv_username)
        FontSsTextView tvUsername;
        @BindView(R.id.tv_content)
        FontSsTextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, User data) {
            // For a null user the row returns early, so a recycled row keeps the text and avatar
            // it showed before.
            if (data == null) {
                return;
            }
            tvUsername.setText(data.nickName);
            // Requests a 50dp square head image and shows the default icon while it loads.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.headImage,
                    ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F)))
                    .placeholder(R.drawable.headicon_default)
                    .into(ivUserHeader);
        }
    }
}
