/*
 * Builds the node list for an essay detail and indexes its pictures. buildEssayNodes yields at
 * most three nodes in fixed order: text (type 1), picture list (type 4) and video (type 3), each
 * added only when its source data exists. collectPictureLists flattens the pictures of type 2
 * nodes into PictureList entries sized for a 600-pixel width.
 */
package unnamed;

import android.text.TextUtils;

import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PictureList;

import java.util.ArrayList;
import java.util.List;

/**
 * 随笔内容构建器
 */
public class EssayContentBuilder {

    public static ArrayList<PictureList> collectPictureLists(List<ContentNode> nodes) {
        ArrayList<PictureList> result = new ArrayList<PictureList>();
        for (ContentNode e : nodes) {
            if (e.contentNodeIntType == 2) {
                e.picIndex = result.size();
                if (!ToolBox.isListEmpty(e.pictureList)) {
                    int loc = 0;
                    for (Picture picture : e.pictureList) {
                        // loc adds up scaled heights within one node and restarts at 0 for the
                        // next. It includes the current picture, so 1200x800 then 300x300 give 400
                        // then 1000.
                        loc += computeScaledHeight(picture.width, picture.height, 600);
                        result.add(new PictureList(picture.url, e.subTitle, 600, loc));
                    }
                }
            }
        }
        return result;
    }

    private static int computeScaledHeight(int originW, int originH, int targetWidth) {
        if (originW == 0) return 0;
        // Integer arithmetic truncates: height 1000 at width 700, scaled to 600, gives 857; a zero
        // width gives 0.
        return (targetWidth * originH) / originW;
    }

    public static List<ContentNode> buildEssayNodes(EssayDetailBody body, List<Picture> pictures) {
        // A null body yields null rather than an empty list.
        if (body == null) return null;

        List<ContentNode> result = new ArrayList<ContentNode>();
        // Text
        if (!TextUtils.isEmpty(body.content)) {
            ContentNode node = new ContentNode();
            node.contentNodeIntType = 1;
            node.content = body.content;
            node.textContent = body.content;
            node.isEssay = true;
            result.add(node);
        }
        // PictureList
        if (!ToolBox.isListEmpty(pictures)) {
            ContentNode node = new ContentNode();
            node.pictureList = pictures;
            node.contentNodeIntType = 4;
            result.add(node);
        }
        // Video
        if (!ToolBox.isStringEmpty(body.aliVideoId) || !ToolBox.isStringEmpty(body.videoUrl) || !ToolBox.isStringEmpty(body.videoId)) {
            ContentNode node = new ContentNode();
            node.videoCover = body.videoCover;
            node.aliVideoId = body.aliVideoId;
            node.videoUrl = body.videoUrl;
            node.videoId = body.videoId;
            node.contentNodeIntType = 3;
            result.add(node);
        }
        return result;
    }
}
