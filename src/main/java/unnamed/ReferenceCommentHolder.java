/*
 * Shows the quoted parent comment for a comment. The root view becomes visible with the parent's
 * author name, a full-width colon and the parent's text, or is hidden when there is no parent.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.Comment;

public class ReferenceCommentHolder {

	private View rootView;

	TextView nameText;

	TextView contentText;

	public ReferenceCommentHolder(View view) {
		rootView = view;
		nameText = (TextView) view.findViewById(R.id.tv_refrence_comment_name);
		contentText = (TextView) view.findViewById(R.id.tv_refrence_comment_content);
	}
	
	public void bind(Comment comment){
		// comment must be non-null; only parentComment decides whether the quote block is shown.
		if (comment.parentComment != null) {
			rootView.setVisibility(View.VISIBLE);
			// With no parent user, the name text is left unchanged.
			if (comment.parentComment.user != null) {
				nameText.setText(comment.parentComment.user.nickName+"：");
			}
			contentText.setText(comment.parentComment.commentContent);
		} else {
			rootView.setVisibility(View.GONE);
		}
	}
}
