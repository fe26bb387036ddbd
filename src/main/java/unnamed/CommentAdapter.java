/*
 * Lists Comment items, one CommentItemView per row, reusing the recycled row view when one is
 * given.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.module.homepage.view.CommentItemView;

public class CommentAdapter extends ActivityListAdapter<Comment> {

    public CommentAdapter(BaseFragmentActivity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItemView itemView = null;
        if (convertView == null) {
            itemView = new CommentItemView(activity);
        } else {
            itemView = (CommentItemView) convertView;
        }
        // The flag is true only for the last row; with 5 comments, position 4 passes true.
        itemView.setComment(getItem(position), (position == getCount() - 1));
        return itemView;
    }
}
