/*
 * Turns a case module tree into a flat ContentNode list for display. buildCaseNodes walks
 * second-level modules and their third-level groups in order. It adds a type 90 title node for
 * each named module and gives each group's first entry the group name as subtitle. collectPictures
 * flattens the pictures of type 2 nodes from such a list and records where each node's pictures
 * start.
 */
package unnamed;

import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例内容构建器
 */
public class CaseContentBuilder {

    public static ArrayList<Picture> collectPictures(List<ContentNode> nodes) {
        ArrayList<Picture> result = new ArrayList<Picture>();
        for (ContentNode cn : nodes) {
            // picIndex is the result size before this node's pictures are added, so nodes holding
            // 3 and 2 pictures get indexes 0 and 3. A type 2 node with no pictures still gets an
            // index, equal to the next one's.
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

    /**
     * Input nodes are changed in place (subTitle, subTitleId, textContent) and the same objects go
     * into the returned list; moduleFirst must not be null.
     */
    public static List<ContentNode> buildCaseNodes(CaseDetailBody.CaseModuleFirst moduleFirst, PageRecord pageRecord) {
        List<ContentNode> result = new ArrayList<ContentNode>();
        List<CaseDetailBody.CaseModuleSecond> caseModule2List = moduleFirst.caseModule2List;

        if (!ToolBox.isListEmpty(caseModule2List)) {
            int caseModule2ListSize = caseModule2List.size();
            for (int i = 0; i < caseModule2ListSize; i++) {
                CaseDetailBody.CaseModuleSecond caseModuleSecond = caseModule2List.get(i);
                if (caseModuleSecond == null) continue;
                // A second-level module with id 2 is skipped together with all of its content.
                if (caseModuleSecond.caseModule2Id == 2) continue;
                // A title node is added only when the name is not empty, does not trim to 不限, and
                // the first-level module id is not 3.
                if (!ToolBox.isStringEmpty(caseModuleSecond.caseModule2Name)
                        && !caseModuleSecond.caseModule2Name.trim().equals("不限")
                        && moduleFirst.caseModule1Id != 3) {
                    result.add(createTitleNode(caseModuleSecond.caseModule2Name));
                }

                List<CaseDetailBody.CaseModuleThird> caseModule3List = caseModuleSecond.caseModule3List;
                if (!ToolBox.isListEmpty(caseModule3List)) {
                    int caseModule3ListSize = caseModule3List.size();
                    for (int j = 0; j < caseModule3ListSize; j++) {
                        List<ContentNode> itemList = caseModule3List.get(j).caseContentNodes;
                        if (!ToolBox.isListEmpty(itemList)) {
                            int itemListSize = itemList.size();
                            for (int k = 0; k < itemListSize; k++) {
                                ContentNode cn = itemList.get(k);
                                // For type 1 nodes the subtitle is set before buildContentHtml
                                // runs, so the HTML is built from a node that already carries it.
                                if (cn.contentNodeIntType == 1) {
                                    if (k == 0) {
                                        cn.subTitle = caseModule3List.get(j).caseModule3Name.trim();
                                        cn.subTitleId = caseModule3List.get(j).caseModule3Id;
                                    }
                                    cn.textContent = RichTextUtils.buildContentHtml(cn).trim();
                                } else {
                                    // When a group opens with a non-text node, a synthetic type 1
                                    // node holding only the group's subtitle is inserted ahead of
                                    // it, so every group still starts with a subtitle entry.
                                    if (k == 0) {
                                        ContentNode contentNode = new ContentNode();
                                        contentNode.subTitle = caseModule3List.get(j).caseModule3Name.trim();
                                        contentNode.subTitleId = caseModule3List.get(j).caseModule3Id;
                                        contentNode.textContent = RichTextUtils.buildContentHtml(contentNode).trim();
                                        contentNode.contentNodeIntType = 1;
                                        result.add(contentNode);
                                    }

                                    // Every type 2 node in the group carries the group name, not
                                    // only the first one.
                                    if (cn.contentNodeIntType == 2) {
                                        cn.subTitle = caseModule3List.get(j).caseModule3Name.trim();
                                    }
                                }
                                result.add(cn);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
