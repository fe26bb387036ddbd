/*
 * Callback through which the comment section holders hand back a tapped comment.
 */
package unnamed;

import com.dream.wedding.bean.pojo.Comment;

public interface CommentClickListener {
    void onCommentClick(Comment comment);
}
