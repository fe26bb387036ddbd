/*
 * Receives the outcome of DiaryLoader.loadDiaryTags: the tag list on success, or one failure
 * signal.
 */
package unnamed;

import com.dream.wedding.bean.pojo.DiaryTag;

import java.util.List;

public interface DiaryTagCallback {
    void onTagsLoaded(List<DiaryTag> tags);
    void onTagsFailed();
}
