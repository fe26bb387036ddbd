package unnamed;

/**
 * Told when the user picks another stage or sort in the all-diaries filter.
 */
public interface DiaryFilterCallback {

    void onFilterChanged(int diaryStageTopicId, int sort);
}
