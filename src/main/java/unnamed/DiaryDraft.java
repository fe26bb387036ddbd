/*
 * Keeps one process-wide draft of a diary article while it is composed. It is a lazily created
 * singleton that holds a DiaryDetail and a loosely typed map of draft fields, keyed by the string
 * constants declared here. Screens share the draft through getInstance, read or replace the map
 * and the detail, and call reset to start a new draft.
 */
package unnamed;

import com.dream.wedding.bean.pojo.DiaryDetail;

import java.util.HashMap;

public class DiaryDraft {
    public static final String ARTICLE_ID = "articleId";
    public static final String CONTENTS = "contents";
    public static final String DIARY_AREA_MODEL = "diaryAreaModel";
    public static final String DIARY_COVER_IMAGE_LIST = "diaryCoverImageList";
    public static final String DIARY_FIRST_ROW = "diaryFirstRow";
    public static final String DIARY_MONEY = "diaryMoney";
    public static final String DIARY_TIME = "diaryTime";
    public static final String DIARY_TIPS = "diaryTips";
    public static final String IS_INCLUDE_VIDEO = "isIncludeVideo";
    public static final String IS_PUBLISH = "isPublish";
    public static final String LOCATION_IP = "locationIp";
    public static final String MEAL_FEES = "mealFees";
    public static final String MEAL_FEES_TYPE = "mealFeesType";
    public static final String PICTURES = "pictures";
    /**
     * SellerScoreCache writes its list under the literal "sellerList", which is the same text as
     * this key.
     */
    public static final String SELLER_LIST = "sellerList";
    public static final String SITE_FEES = "siteFees";
    public static final String SUMMARIZE = "summarize";
    public static final String TITLE = "title";
    public static final String TOPICS = "topics";
    public static final String WEDDING_SECOND_STAGE = "weddingSecondStage";
    public static final String WEDDING_STAGE = "weddingStage";
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile DiaryDraft instance;
    private HashMap<String, Object> dataMap;
    private DiaryDetail diaryDetail;

    private DiaryDraft() {
        this.diaryDetail = new DiaryDetail();
        this.dataMap = new HashMap<>();
    }

    /**
     * Checks once without the lock for the fast path, then checks again under the class lock, so
     * two threads that both see null create only one instance.
     */
    public static DiaryDraft getInstance() {
        if (instance == null) {
            synchronized (DiaryDraft.class) {
                if (instance == null) {
                    instance = new DiaryDraft();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Object> getDataMap() {
        return this.dataMap;
    }

    /**
     * Replaces the reference. A map fetched earlier and held elsewhere stops being the draft's
     * map, and a later reset clears only the new one.
     */
    public void setDataMap(HashMap<String, Object> hashMap) {
        this.dataMap = hashMap;
    }

    public DiaryDetail getDiaryDetail() {
        return this.diaryDetail;
    }

    public void setDiaryDetail(DiaryDetail diaryDetail) {
        this.diaryDetail = diaryDetail;
    }

    /**
     * Clears the map in place, so anyone holding it from getDataMap sees it empty. diaryDetail, by
     * contrast, is swapped for a fresh object, so old references keep the old contents.
     */
    public void reset() {
        this.dataMap.clear();
        this.diaryDetail = new DiaryDetail();
        System.gc();
    }
}
