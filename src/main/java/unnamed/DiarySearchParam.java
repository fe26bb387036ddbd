/*
 * Serializable holder for the sort order and diary stage topic id that DiaryLoader passes to the
 * diary list request.
 */
package unnamed;

import java.io.Serializable;

public class DiarySearchParam implements Serializable {
    public int sort;
    public int diaryStageTopicId;
}
