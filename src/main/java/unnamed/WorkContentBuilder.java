/*
 * Flattens a work's first-level modules into one ContentNode list. For each module it adds an
 * optional type 90 title node, then the module's own nodes in order, with text nodes using their
 * content as display text. collectPictures gathers the pictures of type 2 nodes and stores each
 * node's starting offset in picIndex.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.WorkDetailBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品内容构建器
 */
public class WorkContentBuilder {

    public static ArrayList<Picture> collectPictures(List<ContentNode> headerContentNodes) {
        ArrayList<Picture> result = new ArrayList<Picture>();
        for (ContentNode cn : headerContentNodes) {
            if (cn.contentNodeIntType == 2) {
                cn.picIndex = result.size();
                if (!ToolBox.isListEmpty(cn.pictureList)) {
                    result.addAll(cn.pictureList);
                }
            }
        }
        return result;
    }

    private static int computeScaledHeight(int originW, int originH, int targetWidth) {
        if (originW == 0) return 0;
        return (targetWidth * originH) / originW;
    }

    private static ContentNode createTitleNode(String title) {
        ContentNode node = new ContentNode();
        node.content = title;
        node.contentNodeIntType = 90;
        return node;
    }

    public static List<ContentNode> buildWorkNodes(List<WorkDetailBody.WorkModuleFirst> workModule1List, int workTypeId) {
        List<ContentNode> headerContentNodes = new ArrayList<ContentNode>();
        if (!ToolBox.isListEmpty(workModule1List)) {
            for (int i = 0; i < workModule1List.size(); i++) {
                WorkDetailBody.WorkModuleFirst moduleFirst = workModule1List.get(i);

                // 一级标题
                if (!ToolBox.isStringEmpty(moduleFirst.workModule1Name) && workTypeId != 10
                        && !moduleFirst.workModule1Name.equals("作品内容")) {
                    headerContentNodes.add(createTitleNode(moduleFirst.workModule1Name));
                }

                // Each module's workContentNodes must be non-null, as it is iterated without an
                // empty check. Nodes are changed in place and reused in the result.
                List<ContentNode> itemList = moduleFirst.workContentNodes;
                for (int j = 0; j < itemList.size(); j++) {
                    ContentNode cn = itemList.get(j);
                    if (cn.contentNodeIntType == 1) {// 文字
                        // Only a type 1 node in first position gets the module name and id as
                        // subtitle. Unlike the case builder, no subtitle node is inserted when the
                        // first node has another type.
                        if (j == 0) {
                            cn.subTitle = moduleFirst.workModule1Name;
                            cn.subTitleId = moduleFirst.workModule1Id;
                        }
                        cn.textContent = cn.content;
                    } else {
                        if (cn.contentNodeIntType == 2) {
                            // Picture nodes get an empty subtitle, replacing any value they
                            // arrived with.
                            cn.subTitle = "";
                        }
                    }

                    headerContentNodes.add(cn);
                }
            }
        }
        return headerContentNodes;
    }
}
